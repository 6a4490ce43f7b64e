/*
 * Maps ad lifecycle events to numeric event ids and sends each mapped event, with its properties,
 * to a sink. The constructor fixes the ad unit and the reporting side (MEDIATION or PROVIDER) and
 * picks the sink k by ad unit. It then fills one event-to-ids table per handled ad unit and
 * finally builds objects of g, h, i, e, a_2 and j, each given this instance. Every report goes
 * through a(adEvent, properties, timestamp), which picks the table by ad unit and reads the id for
 * the reporting side. It drops the event when that id is -1, otherwise merges extra data with the
 * caller's properties into JSON and passes the event to k.
 */
package com.ironsource.mediationsdk.adunit.b;

import com.ironsource.mediationsdk.IronSource;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance serves one ad unit and one reporting side, both final, so every event it reports is
 * resolved against the same table and the same half of each id pair.
 */
public final class d {

    /**
     * Ad unit chosen at construction; in a() it selects which of l, m, n or o is consulted, and
     * any unit without a table there makes every event resolve to -1.
     */
    public final IronSource.AD_UNIT i_3;

    /**
     * Reporting side; a_2.a uses it to pick the mediation id or the provider id of each table
     * entry.
     */
    public final b j;

    /**
     * Source of extra per-event data, merged first in a(); it may be null, which a() checks, and
     * since it is public it can be swapped after construction.
     */
    public c a;

    /**
     * Sink that receives each built event through b(); set once in the constructor from the ad
     * unit, but public and replaceable.
     */
    public com.ironsource.mediationsdk.events.b k;

    /**
     * Created last in the constructor and handed this instance.
     */
    public g b_3;

    /**
     * Created last in the constructor and handed this instance.
     */
    public h c;

    /**
     * Created last in the constructor and handed this instance.
     */
    public i d_3;

    /**
     * Created last in the constructor and handed this instance.
     */
    public e e_3;

    /**
     * Created last in the constructor and handed this instance; its type is the package-level a_2,
     * not the nested a_2 below.
     */
    public com.ironsource.mediationsdk.adunit.b.a_2 f;

    /**
     * Created last in the constructor and handed this instance.
     */
    public j g;

    // Event ids of one event: the mediation id and the provider id, -1 where the event is not reported
    public static final class a_2 {
        /**
         * Id sent when the reporting side is MEDIATION.
         */
        public final int a;
        /**
         * Id sent for any other reporting side.
         */
        public final int b_3;

        /**
         * Either id may be -1, which a() treats as do not send for that side.
         */
        public a_2(int mediationId, int providerId) {
            this.a = mediationId;
            this.b_3 = providerId;
        }

        /**
         * Returns the mediation id only when source equals MEDIATION; PROVIDER and a null source
         * both get the provider id, since MEDIATION.equals(null) is false.
         */
        public final int a(b source) {
            return b.MEDIATION.equals(source) ? a : b_3;
        }
    }

    /**
     * Selects which half of an id pair is reported; stored in j.
     */
    public enum b {
        MEDIATION,
        PROVIDER
    }

    /**
     * Table for INTERSTITIAL, read by a() only when i_3 is that ad unit.
     */
    public HashMap<com.ironsource.mediationsdk.adunit.b.b, a_2> l;
    /**
     * Table for REWARDED_VIDEO, read by a() only when i_3 is that ad unit.
     */
    public HashMap<com.ironsource.mediationsdk.adunit.b.b, a_2> m;
    /**
     * Table for BANNER.
     */
    public HashMap<com.ironsource.mediationsdk.adunit.b.b, a_2> n;
    /**
     * Table for NATIVE_AD; an event missing from the table of the current ad unit is never looked
     * up elsewhere and is dropped.
     */
    public HashMap<com.ironsource.mediationsdk.adunit.b.b, a_2> o;

    /**
     * extraDataProvider may be null; source decides for the life of this instance which id of each
     * pair is sent.
     */
    public d(IronSource.AD_UNIT adUnit,
             b source,
             c extraDataProvider) {
        this.i_3 = adUnit;
        this.j = source;
        this.a = extraDataProvider;
        // REWARDED_VIDEO and OFFERWALL take the sink from events.i.d(), every other ad unit from
        // events.e.d(); OFFERWALL has no table in a(), so its events resolve to -1 and never reach
        // k.
        this.k = adUnit.equals(IronSource.AD_UNIT.REWARDED_VIDEO) || adUnit.equals(IronSource.AD_UNIT.OFFERWALL) ?
                com.ironsource.mediationsdk.events.i.d() : com.ironsource.mediationsdk.events.e.d();

        // Each put maps an event to a (mediation id, provider id) pair; a repeated key would
        // replace the earlier pair.
        l = new HashMap<>();
        // With source MEDIATION this entry yields 82312; with PROVIDER it yields -1, so a
        // provider-side instance drops INIT_STARTED.
        l.put(com.ironsource.mediationsdk.adunit.b.b.INIT_STARTED, new a_2(82312, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b.INIT_ENDED, new a_2(82313, -1));
        // The reverse case: only the provider side reports this event, as 2401; a mediation-side
        // instance drops it.
        l.put(com.ironsource.mediationsdk.adunit.b.b.SESSION_CAPPED, new a_2(-1, 2401));
        l.put(com.ironsource.mediationsdk.adunit.b.b.PLACEMENT_CAPPED, new a_2(2400, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST, new a_2(2000, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_SUCCESS, new a_2(2301, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_FAILED, new a_2(2300, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST_WATERFALL, new a_2(2310, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_RESULT_WATERFALL, new a_2(2311, -1));
        // Both ids are -1, so INIT_SUCCESS and INIT_FAILED are accepted keys that are still never
        // sent for this ad unit from either side.
        l.put(com.ironsource.mediationsdk.adunit.b.b.INIT_SUCCESS, new a_2(-1, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b.INIT_FAILED, new a_2(-1, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b.SHOW_AD_SUCCESS, new a_2(-1, 2202));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AD_OPENED, new a_2(-1, 2005));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AD_CLOSED, new a_2(-1, 2204));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AD_CLICKED, new a_2(-1, 2006));
        // Traced example: an INTERSTITIAL instance with source MEDIATION reporting LOAD_AD gets
        // 2001, and one with source PROVIDER gets 2002.
        l.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD, new a_2(2001, 2002));
        l.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_SUCCESS, new a_2(2004, 2003));
        l.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_FAILED_WITH_REASON, new a_2(2110, 2200));
        l.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_NO_FILL, new a_2(-1, 2213));
        l.put(com.ironsource.mediationsdk.adunit.b.b.SHOW_AD, new a_2(2100, 2201));
        l.put(com.ironsource.mediationsdk.adunit.b.b.SHOW_AD_FAILED, new a_2(2111, 2203));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AD_UNIT_CAPPED, new a_2(2303, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKEN, new a_2(2320, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_COMPLETED, new a_2(2321, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_FAILED, new a_2(2322, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN, new a_2(2020, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_SUCCESS, new a_2(2021, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_FAILED, new a_2(2022, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new a_2(2023, -1));
        // Entries whose two ids are equal send the same number whichever side reports them.
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new a_2(82040, 82040));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_BIDDING_DATA_MISSING, new a_2(82041, 82041));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new a_2(82050, 82050));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new a_2(82051, 82051));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new a_2(82060, 82060));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new a_2(82061, 82061));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new a_2(82070, 82070));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new a_2(82071, 82071));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new a_2(82074, 82074));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_CLOSED, new a_2(82075, 82075));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new a_2(82073, 82073));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_INTERNAL_ERROR, new a_2(82072, 82072));
        // 88001 appears with this key in all four tables, so this event gets the same id for every
        // ad unit.
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new a_2(88001, 88001));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new a_2(88002, 88002));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_NOTIFICATION_ERROR, new a_2(82317, -1));

        // Some keys appear only in this table, such as AD_REWARDED and SHOW_AD_CHANCE, so
        // instances for other ad units drop those events.
        m = new HashMap<>();
        m.put(com.ironsource.mediationsdk.adunit.b.b.INIT_STARTED, new a_2(81312, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b.INIT_ENDED, new a_2(81313, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b.SESSION_CAPPED, new a_2(-1, 1401));
        m.put(com.ironsource.mediationsdk.adunit.b.b.PLACEMENT_CAPPED, new a_2(1400, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST, new a_2(1300, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_SUCCESS, new a_2(1302, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_FAILED, new a_2(1301, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST_WATERFALL, new a_2(1310, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_RESULT_WATERFALL, new a_2(1311, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b.INIT_SUCCESS, new a_2(-1, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b.INIT_FAILED, new a_2(-1, -1));
        // Provider-only entry: 1206 is sent by a PROVIDER-side instance and nothing by a
        // MEDIATION-side one.
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_VISIBLE, new a_2(-1, 1206));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_OPENED, new a_2(-1, 1005));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_CLOSED, new a_2(-1, 1203));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_STARTED, new a_2(-1, 1204));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_ENDED, new a_2(-1, 1205));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_CLICKED, new a_2(-1, 1006));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_REWARDED, new a_2(-1, 1010));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_AVAILABILITY_CHANGED_TRUE, new a_2(1111, 1207));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_AVAILABILITY_CHANGED_FALSE, new a_2(1112, 1208));
        m.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD, new a_2(1000, 1001));
        m.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_SUCCESS, new a_2(1003, 1002));
        // LOAD_AD_FAILED is keyed only here, and only for the provider side.
        m.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_FAILED, new a_2(-1, 1200));
        m.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_FAILED_WITH_REASON, new a_2(1220, 1212));
        m.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_NO_FILL, new a_2(-1, 1213));
        m.put(com.ironsource.mediationsdk.adunit.b.b.SHOW_AD, new a_2(1100, 1201));
        m.put(com.ironsource.mediationsdk.adunit.b.b.SHOW_AD_CHANCE, new a_2(-1, 1209));
        m.put(com.ironsource.mediationsdk.adunit.b.b.SHOW_AD_FAILED, new a_2(1113, 1202));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_UNIT_CAPPED, new a_2(1303, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKEN, new a_2(1320, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_COMPLETED, new a_2(1321, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_FAILED, new a_2(1322, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN, new a_2(1020, -1));
        // Unlike INSTANCE_COLLECT_TOKEN above it, these token entries carry an id on both sides.
        m.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_SUCCESS, new a_2(1021, 1021));
        m.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_FAILED, new a_2(1022, 1022));
        m.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new a_2(1023, 1023));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new a_2(81040, 81040));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_BIDDING_DATA_MISSING, new a_2(81041, 81041));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new a_2(81050, 81050));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new a_2(81051, 81051));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new a_2(81060, 81060));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new a_2(81061, 81061));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new a_2(81070, 81070));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new a_2(81071, 81071));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new a_2(81074, 81074));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new a_2(81073, 81073));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_CLOSED, new a_2(81075, 81075));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_LOAD_FAILED, new a_2(81001, 81001));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_INTERNAL_ERROR, new a_2(81072, 81072));
        // This table has no TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR entry, so for
        // REWARDED_VIDEO that event resolves to -1 and is dropped.
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new a_2(88001, 88001));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOTING_WATERFALL_OVERHEAD, new a_2(81318, 81318));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_NOTIFICATION_ERROR, new a_2(81317, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_AD_EXPIRED, new a_2(81323, 81323));

        //banner
        n = new HashMap<>();
        // This table has no SESSION_CAPPED key, so that event is dropped for this ad unit on both
        // sides.
        n.put(com.ironsource.mediationsdk.adunit.b.b.INIT_STARTED, new a_2(83312, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.INIT_ENDED, new a_2(83313, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.PLACEMENT_CAPPED, new a_2(3400, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST, new a_2(3500, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_SUCCESS, new a_2(3502, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_FAILED, new a_2(3501, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST_WATERFALL, new a_2(3510, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_RESULT_WATERFALL, new a_2(3511, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.INIT_SUCCESS, new a_2(-1, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.INIT_FAILED, new a_2(-1, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AD_OPENED, new a_2(3119, 3009));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AD_CLICKED, new a_2(3112, 3008));
        n.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD, new a_2(3001, 3002));
        // The RELOAD_AD keys below appear only in this table.
        n.put(com.ironsource.mediationsdk.adunit.b.b.RELOAD_AD, new a_2(3011, 3012));
        n.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_SUCCESS, new a_2(3110, 3005));
        n.put(com.ironsource.mediationsdk.adunit.b.b.RELOAD_AD_SUCCESS, new a_2(3116, 3015));
        n.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_FAILED_WITH_REASON, new a_2(3111, 3300));
        n.put(com.ironsource.mediationsdk.adunit.b.b.RELOAD_AD_FAILED_WITH_REASON, new a_2(3201, 3301));
        n.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_NO_FILL, new a_2(-1, 3306));
        n.put(com.ironsource.mediationsdk.adunit.b.b.RELOAD_AD_NO_FILL, new a_2(-1, 3307));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AD_UNIT_CAPPED, new a_2(3506, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKEN, new a_2(3520, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_COMPLETED, new a_2(3521, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_FAILED, new a_2(3522, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN, new a_2(3020, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_SUCCESS, new a_2(3021, 3021));
        n.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_FAILED, new a_2(3022, 3022));
        n.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new a_2(3023, 3023));
        // DESTROY_AD is keyed only here and in o, with ids on both sides.
        n.put(com.ironsource.mediationsdk.adunit.b.b.DESTROY_AD, new a_2(3100, 3305));
        // Mediation-only entry: a PROVIDER-side instance drops SKIP_RELOAD_AD.
        n.put(com.ironsource.mediationsdk.adunit.b.b.SKIP_RELOAD_AD, new a_2(3200, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AD_LEFT_APPLICATION, new a_2(3115, 3304));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AD_PRESENT_SCREEN, new a_2(3113, 3302));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AD_DISMISS_SCREEN, new a_2(3114, 3303));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new a_2(83040, 83040));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_BIDDING_DATA_MISSING, new a_2(83041, 83041));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new a_2(83050, 83050));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new a_2(83051, 83051));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new a_2(83060, 83060));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new a_2(83061, 83061));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new a_2(83070, 83070));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new a_2(83071, 83071));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_RELOAD_SUCCESS, new a_2(83074, 83074));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_RELOAD_FAILED, new a_2(83075, 83075));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new a_2(83073, 83073));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_OPENED, new a_2(83076, 83076));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_INTERNAL_ERROR, new a_2(83072, 83072));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new a_2(88001, 88001));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new a_2(88002, 88002));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_NOTIFICATION_ERROR, new a_2(83317, -1));

        //native
        o = new HashMap<>();
        // Same set of keys as n minus the reload, screen and left-application entries.
        o.put(com.ironsource.mediationsdk.adunit.b.b.INIT_STARTED, new a_2(84312, -1));
        o.put(com.ironsource.mediationsdk.adunit.b.b.INIT_ENDED, new a_2(84313, -1));
        o.put(com.ironsource.mediationsdk.adunit.b.b.PLACEMENT_CAPPED, new a_2(4400, -1));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST, new a_2(4500, -1));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_SUCCESS, new a_2(4502, -1));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_FAILED, new a_2(4501, -1));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST_WATERFALL, new a_2(4510, -1));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_RESULT_WATERFALL, new a_2(4511, -1));
        o.put(com.ironsource.mediationsdk.adunit.b.b.INIT_SUCCESS, new a_2(-1, -1));
        o.put(com.ironsource.mediationsdk.adunit.b.b.INIT_FAILED, new a_2(-1, -1));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AD_OPENED, new a_2(4119, 4009));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AD_CLICKED, new a_2(4112, 4008));
        o.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD, new a_2(4001, 4002));
        o.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_SUCCESS, new a_2(4110, 4005));
        o.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_FAILED_WITH_REASON, new a_2(4111, 4300));
        o.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_NO_FILL, new a_2(-1, 4306));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AD_UNIT_CAPPED, new a_2(4506, -1));
        // Unlike COLLECT_TOKEN in the other tables, this one carries a provider id as well.
        o.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKEN, new a_2(4520, 4020));
        o.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_COMPLETED, new a_2(4521, -1));
        o.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_FAILED, new a_2(4522, -1));
        o.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN, new a_2(4020, -1));
        o.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_SUCCESS, new a_2(4021, 4021));
        o.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_FAILED, new a_2(4022, 4022));
        o.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new a_2(4023, 4023));
        o.put(com.ironsource.mediationsdk.adunit.b.b.DESTROY_AD, new a_2(4100, 4305));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new a_2(84040, 84040));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_BIDDING_DATA_MISSING, new a_2(84041, 84041));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new a_2(84050, 84050));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new a_2(84051, 84051));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new a_2(84060, 84060));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new a_2(84061, 84061));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new a_2(84070, 84070));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new a_2(84071, 84071));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new a_2(84073, 84073));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_OPENED, new a_2(84076, 84076));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_INTERNAL_ERROR, new a_2(84072, 84072));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new a_2(88001, 88001));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new a_2(88002, 88002));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_NOTIFICATION_ERROR, new a_2(84317, -1));

        // Built only after every field and table is set, so any use these constructors make of
        // this instance sees populated tables, a chosen sink and the given provider.
        b_3 = new g(this);
        c = new h(this);
        d_3 = new i(this);
        e_3 = new e(this);
        f = new com.ironsource.mediationsdk.adunit.b.a_2(this);
        g = new j(this);
    }

    /**
     * properties may be null or empty; timestamp is passed through unchanged into the event.
     * Nothing is returned, and a dropped event leaves no trace apart from a possible stack trace.
     */
    public final void a(com.ironsource.mediationsdk.adunit.b.b adEvent, Map<String, Object> properties, long timestamp) {
        // -1 stays the result unless one branch both matches the ad unit and finds the key, so
        // unknown units and events fall through to the early return.
        int eventId = -1;
        try {
            // The ad unit test comes first, so for an INTERSTITIAL instance an event absent from l
            // fails here, and the later branches also fail on their own ad unit tests; no other
            // table is tried.
            if (IronSource.AD_UNIT.INTERSTITIAL.equals(i_3) && l.containsKey(adEvent)) {
                // The value is non-null in practice, since containsKey was checked and every put
                // above stores a new a_2.
                a_2 eventIds = l.get(adEvent);
                eventId = eventIds.a(j);
            } else if (IronSource.AD_UNIT.REWARDED_VIDEO.equals(i_3) && m.containsKey(adEvent)) {
                a_2 eventIds = m.get(adEvent);
                eventId = eventIds.a(j);
            } else if (IronSource.AD_UNIT.BANNER.equals(i_3) && n.containsKey(adEvent)) {
                a_2 eventIds = n.get(adEvent);
                eventId = eventIds.a(j);
            } else if (IronSource.AD_UNIT.NATIVE_AD.equals(i_3) && o.containsKey(adEvent)) {
                a_2 eventIds = o.get(adEvent);
                eventId = eventIds.a(j);
            }
        } catch (Exception e) {
            // eventId is assigned only as the last step of a branch, so an exception here leaves
            // it at -1 and the event is dropped below without being rethrown.
            e.printStackTrace();
        }

        // The same -1 covers three cases: no table for the ad unit, the event missing from the
        // table, or the pair holding -1 for this side.
        if (-1 == eventId) {
            return;
        }

        // Built fresh for each call, so data from one event never carries over to the next.
        HashMap<String, Object> data = new HashMap<>();

        // Extra data for this event goes in first so that the caller's properties can override it.
        if (a != null) {
            data.putAll(a.a(adEvent));
        }

        // putAll replaces matching keys, so on a clash the value from properties wins over the one
        // from a.a(adEvent).
        if (properties != null && !properties.isEmpty()) {
            data.putAll(properties);
        }

        // The merged map becomes an org.json JSONObject, so with no provider and no properties the
        // event carries an empty object.
        com.ironsource.environment.c.a_2 event = new com.ironsource.environment.c.a_2(eventId, timestamp,
                new JSONObject(data));

        // Handed to the sink chosen in the constructor, or to whatever k was later set to.
        k.b(event);
    }
}
