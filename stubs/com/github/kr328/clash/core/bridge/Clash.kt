// Stand-in for the clash proxy core (the engine the real app links in natively; no registry
// serves it). It parses a clash config with SnakeYAML (`proxies`: name/type/server/port,
// `proxy-groups`: name/type/proxies), keeps the groups and the selections of `select` groups,
// measures a health check as the TCP connect time to each proxy's server:port. Starting or
// stopping the tunnel only flips its state: no TUN device is built and no traffic is forwarded.
package com.github.kr328.clash.core.bridge

import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.ProxySort
import org.yaml.snakeyaml.LoaderOptions
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Executors

object Clash {
    /**
     * Delay given to a proxy whose server could not be reached within CONNECT_TIMEOUT_MILLIS.
     */
    const val DELAY_TIMEOUT = 65535
    private const val CONNECT_TIMEOUT_MILLIS = 5000

    private val BUILT_IN = setOf("DIRECT", "REJECT")
    private val GROUP_TYPES = setOf("select", "url-test", "fallback", "load-balance")

    private class Node(val name: String, val server: String, val port: Int) {
        @Volatile
        var delay = 0
    }

    private class Group(val name: String, val type: String, val members: List<String>) {
        @Volatile
        var selected: String = members.first()
    }

    private class Config(val nodes: Map<String, Node>, val groups: Map<String, Group>)

    private val lock = Any()
    private var config = Config(emptyMap(), emptyMap())
    private var loadedName: String? = null

    @Volatile
    private var running = false

    @Volatile
    private var banned = false

    private val connections: MutableSet<Socket> = Collections.synchronizedSet(HashSet())

    /**
     * Parses and checks a config; throws IllegalArgumentException naming the first fault.
     */
    fun checkConfig(text: String) {
        parse(text)
    }

    /**
     * Replaces the running config with this one; name tells which profile it came from.
     */
    fun load(text: String, name: String) {
        val parsed = parse(text)
        synchronized(lock) {
            config = parsed
            loadedName = name
        }
    }

    fun queryLoadedName(): String? = synchronized(lock) { loadedName }

    fun queryGroupNames(excludeNotSelectable: Boolean): List<String> {
        val groups = synchronized(lock) { config.groups }
        return groups.values
            .filter { !excludeNotSelectable || it.type == "select" }
            .map { it.name }
    }

    /**
     * An unknown group gives an empty group.
     */
    fun queryGroup(name: String, sort: ProxySort): ProxyGroup {
        val current = synchronized(lock) { config }
        val group = current.groups[name] ?: return ProxyGroup(emptyList(), "")
        val proxies = group.members.map { Proxy(it, delayOf(current, it, HashSet())) }
        val sorted = when (sort) {
            ProxySort.Default -> proxies
            ProxySort.Title -> proxies.sortedBy { it.title }
            ProxySort.Delay -> proxies.sortedBy { if (it.delay <= 0) Int.MAX_VALUE else it.delay }
        }
        return ProxyGroup(sorted, nowOf(current, group))
    }

    /**
     * Selects a member of a select group; false when the group is no select group or lacks it.
     */
    fun patchSelector(group: String, name: String): Boolean {
        val target = synchronized(lock) { config.groups[group] } ?: return false
        if (target.type != "select" || name !in target.members) return false
        target.selected = name
        return true
    }

    /**
     * Measures every proxy reachable from the group in parallel; returns when all are done.
     */
    fun healthCheck(group: String) {
        val current = synchronized(lock) { config }
        val start = current.groups[group] ?: return
        val nodes = LinkedHashSet<Node>()
        collectNodes(current, start, nodes, HashSet())
        if (nodes.isEmpty()) return
        val executor = Executors.newFixedThreadPool(minOf(nodes.size, 16))
        try {
            executor.invokeAll(nodes.map { node -> Callable { node.delay = probe(node) } })
        } finally {
            executor.shutdown()
        }
    }

    fun startTun() {
        running = true
    }

    fun stopTun() {
        running = false
    }

    fun isRunning(): Boolean = running

    /**
     * While banned the core opens no new outbound connections, so health checks time out.
     */
    fun setBanned(banned: Boolean) {
        this.banned = banned
    }

    /**
     * Closes every connection the core has open.
     */
    fun closeAllConnections() {
        val open = synchronized(connections) { connections.toList() }
        open.forEach { runCatching { it.close() } }
    }

    /**
     * Bytes that passed the tunnel: none, as no traffic is forwarded.
     */
    fun queryTrafficTotal(): Long = 0

    private fun probe(node: Node): Int {
        if (banned) return DELAY_TIMEOUT
        val socket = Socket()
        connections.add(socket)
        return try {
            val begin = System.nanoTime()
            socket.connect(InetSocketAddress(node.server, node.port), CONNECT_TIMEOUT_MILLIS)
            maxOf(1L, (System.nanoTime() - begin) / 1_000_000L).toInt()
        } catch (e: Exception) {
            DELAY_TIMEOUT
        } finally {
            connections.remove(socket)
            runCatching { socket.close() }
        }
    }

    private fun collectNodes(config: Config, group: Group, out: MutableSet<Node>, seen: MutableSet<String>) {
        if (!seen.add(group.name)) return
        for (member in group.members) {
            config.nodes[member]?.let { out.add(it) }
            config.groups[member]?.let { collectNodes(config, it, out, seen) }
        }
    }

    private fun delayOf(config: Config, name: String, seen: MutableSet<String>): Int {
        config.nodes[name]?.let { return it.delay }
        val group = config.groups[name] ?: return 0
        if (!seen.add(name)) return 0
        return delayOf(config, nowOf(config, group), seen)
    }

    /**
     * A select group uses its selection; the others use the member with the lowest measured
     * delay, or the first member while nothing was measured.
     */
    private fun nowOf(config: Config, group: Group): String {
        if (group.type == "select") return group.selected
        // For fallback groups this stub takes the lowest delay; clash itself takes the first
        // reachable member in list order.
        return group.members
            .map { it to delayOf(config, it, hashSetOf(group.name)) }
            .filter { it.second in 1 until DELAY_TIMEOUT }
            .minByOrNull { it.second }?.first ?: group.members.first()
    }

    private fun parse(text: String): Config {
        val root = try {
            Yaml(SafeConstructor(LoaderOptions())).load<Any?>(text)
        } catch (e: Exception) {
            throw IllegalArgumentException("config is no valid YAML: ${e.message}", e)
        }
        require(root is Map<*, *>) { "config is no YAML mapping" }

        val nodes = LinkedHashMap<String, Node>()
        val proxies = root["proxies"] ?: emptyList<Any?>()
        require(proxies is List<*>) { "proxies is no list" }
        for (entry in proxies) {
            require(entry is Map<*, *>) { "proxy entry is no mapping" }
            val name = entry["name"] as? String
            require(!name.isNullOrEmpty()) { "proxy without name" }
            require(name !in nodes && name !in BUILT_IN) { "duplicate proxy $name" }
            // Any type string passes in this stub; clash itself rejects proxy types it does not
            // support.
            require(entry["type"] is String) { "proxy $name has no type" }
            val server = entry["server"] as? String
            require(!server.isNullOrEmpty()) { "proxy $name has no server" }
            val port = when (val value = entry["port"]) {
                is Number -> value.toInt()
                is String -> value.toIntOrNull()
                else -> null
            }
            require(port != null && port in 1..65535) { "proxy $name has no valid port" }
            nodes[name] = Node(name, server, port)
        }

        val groups = LinkedHashMap<String, Group>()
        val list = root["proxy-groups"] ?: emptyList<Any?>()
        require(list is List<*>) { "proxy-groups is no list" }
        for (entry in list) {
            require(entry is Map<*, *>) { "proxy group entry is no mapping" }
            val name = entry["name"] as? String
            require(!name.isNullOrEmpty()) { "proxy group without name" }
            require(name !in groups && name !in nodes && name !in BUILT_IN) { "duplicate name $name" }
            val type = entry["type"] as? String
            require(type in GROUP_TYPES) { "proxy group $name has unknown type $type" }
            val members = entry["proxies"]
            require(members is List<*> && members.isNotEmpty() && members.all { it is String }) {
                "proxy group $name has no proxies"
            }
            groups[name] = Group(name, type!!, members.map { it as String })
        }
        for (group in groups.values) {
            for (member in group.members) {
                require(member in nodes || member in groups || member in BUILT_IN) {
                    "proxy group ${group.name} names unknown proxy $member"
                }
            }
        }
        return Config(nodes, groups)
    }
}
