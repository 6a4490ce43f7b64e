package com.github.kr328.clash.service

import android.content.Context
import android.content.Intent
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.core.bridge.Clash
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IFetchObserver
import com.github.kr328.clash.service.remote.IProfileManager
import com.github.kr328.clash.service.util.sendBroadcastSelf
import com.github.kr328.clash.util.HttpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * Profiles kept as files under filesDir/profiles: <uuid>.json holds the profile, <uuid>.yaml the
 * committed config, and the file "active" the id of the active profile.
 */
class ProfileManager(private val context: Context) : IProfileManager {
    private val dir = File(context.filesDir, "profiles")

    override suspend fun create(type: Profile.Type, name: String): UUID = withContext(Dispatchers.IO) {
        val uuid = UUID.randomUUID()
        // The lock lives in the companion, so every ProfileManager in the process shares it and
        // file access is serialized.
        synchronized(lock) {
            write(uuid, JSONObject()
                .put("name", name)
                .put("source", "")
                .put("imported", false)
                .put("createdAt", System.currentTimeMillis()))
        }
        uuid
    }

    override suspend fun patch(uuid: UUID, name: String, source: String, interval: Long) = withContext(Dispatchers.IO) {
        synchronized(lock) {
            // An unknown id throws; patch never creates a profile.
            val json = read(uuid) ?: throw IllegalArgumentException("profile $uuid not found")
            write(uuid, json.put("name", name).put("source", source))
        }
    }

    override suspend fun commit(uuid: UUID, callback: IFetchObserver?) = withContext(Dispatchers.IO) {
        // The lock is held only for the read; the network fetch and the check run without it.
        val json = synchronized(lock) { read(uuid) } ?: throw IllegalArgumentException("profile $uuid not found")
        val name = json.getString("name")
        val source = json.getString("source")

        callback?.updateStatus(FetchStatus(FetchStatus.Action.FetchConfiguration, listOf(name), 0, 2))
        // An empty or malformed source makes the builder throw before any file is written, e.g.
        // for a profile fresh from create().
        val request = Request.Builder().url(source).get().build()
        // A non-2xx reply or a missing body aborts the commit with IOException, and nothing is
        // saved.
        val text = HttpUtil.mInstance.mOkHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("fetching $source: HTTP ${response.code}")
            response.body?.string() ?: throw IOException("fetching $source: empty body")
        }

        callback?.updateStatus(FetchStatus(FetchStatus.Action.Verifying, listOf(name), 1, 2))
        // The check runs before the write, so if it throws, the previous config stays.
        Clash.checkConfig(text)

        val active = synchronized(lock) {
            // Re-read because a patch or delete may have happened during the fetch; the fresh copy
            // keeps those changes.
            val current = read(uuid) ?: throw IllegalArgumentException("profile $uuid not found")
            // The config is written before imported is set, so imported=true implies the .yaml
            // exists.
            configFile(uuid).writeText(text)
            write(uuid, current.put("imported", true))
            activeId() == uuid
        }
        callback?.updateStatus(FetchStatus(FetchStatus.Action.Verifying, listOf(name), 2, 2))

        // Only a commit of the active profile is broadcast.
        if (active) {
            sendBroadcastSelf(context, Intent(Intents.ACTION_PROFILE_CHANGED))
        }
    }

    override suspend fun queryAll(): List<Profile> = withContext(Dispatchers.IO) {
        synchronized(lock) {
            val active = activeId()
            (dir.listFiles() ?: emptyArray())
                .filter { it.name.endsWith(".json") }
                .mapNotNull { file ->
                    val uuid = runCatching { UUID.fromString(file.name.removeSuffix(".json")) }.getOrNull()
                    // Sorted by createdAt, oldest first; a profile file without createdAt makes
                    // getLong throw.
                    uuid?.let { id -> read(id)?.let { it.getLong("createdAt") to toProfile(id, it, id == active) } }
                }
                .sortedBy { it.first }
                .map { it.second }
        }
    }

    override suspend fun queryActive(): Profile? = withContext(Dispatchers.IO) {
        synchronized(lock) {
            // A missing or unreadable active file means there is no active profile.
            val uuid = activeId() ?: return@synchronized null
            // An active id whose profile file is gone also gives null.
            read(uuid)?.let { toProfile(uuid, it, true) }
        }
    }

    override suspend fun setActive(profile: Profile) = withContext(Dispatchers.IO) {
        synchronized(lock) {
            if (read(profile.uuid) == null) throw IllegalArgumentException("profile ${profile.uuid} not found")
            // Only the id is stored, replacing the previous choice.
            activeFile().writeText(profile.uuid.toString())
        }
        // Sent on every call, even when the profile was already active.
        sendBroadcastSelf(context, Intent(Intents.ACTION_PROFILE_CHANGED))
    }

    override suspend fun queryName(uuid: UUID): String = withContext(Dispatchers.IO) {
        synchronized(lock) {
            read(uuid)?.getString("name") ?: throw IllegalArgumentException("profile $uuid not found")
        }
    }

    /**
     * The committed config of the profile, or null when it was never imported.
     */
    fun readConfig(uuid: UUID): String? = synchronized(lock) {
        configFile(uuid).takeIf { it.exists() }?.readText()
    }

    private fun toProfile(uuid: UUID, json: JSONObject, active: Boolean): Profile {
        return Profile(
            uuid = uuid,
            name = json.getString("name"),
            source = json.getString("source"),
            active = active,
            imported = json.getBoolean("imported"),
        )
    }

    private fun activeFile() = File(dir, "active")

    private fun activeId(): UUID? {
        val file = activeFile()
        if (!file.exists()) return null
        // trim() allows surrounding whitespace; content that is not a UUID reads as no active
        // profile.
        return runCatching { UUID.fromString(file.readText().trim()) }.getOrNull()
    }

    private fun configFile(uuid: UUID) = File(dir, "$uuid.yaml")

    private fun read(uuid: UUID): JSONObject? {
        val file = File(dir, "$uuid.json")
        if (!file.exists()) return null
        // A corrupt .json makes JSONObject throw instead of returning null.
        return JSONObject(file.readText())
    }

    private fun write(uuid: UUID, json: JSONObject) {
        // Creates filesDir/profiles on the first write; reads before that find no files.
        dir.mkdirs()
        File(dir, "$uuid.json").writeText(json.toString())
    }

    companion object {
        private val lock = Any()
    }
}
