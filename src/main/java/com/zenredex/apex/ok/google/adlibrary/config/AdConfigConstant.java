package com.zenredex.apex.ok.google.adlibrary.config;

import android.text.TextUtils;
import android.util.Log;

import com.zenredex.apex.ok.google.adlibrary.bean.AdType;
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig;
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig;
import com.zenredex.apex.ok.google.adlibrary.config.FlowCfgKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import kotlin.ranges.IntRange;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdConfigConstant {
  public static String[] NAMED_EASING = {"standard", "accelerate", "decelerate", "linear"};
  
  /**
   * Builds the AdConfig for one placement from remote JSON. A parse error keeps the fields already
   * set, and the test flags may still rewrite the result afterwards.
   */
  public static final AdConfig getConfig(String place) {
    AdConfig adConfig = new AdConfig();
    adConfig.place = place;
    parse: {
      try {
        String configKey = String.format(FlowCfgKeys.AD_CFG, place);
        if (FlowCfg.getJSONObject(configKey) == null) {
          if (AdDebugConfig.ENABLE_LOG) {
            String message = "configKey is " + configKey + ", config is null";
            if (AdDebugConfig.ENABLE_LOG) {
              Log.d("LOLAds-config", "" + message);
            }
          }
          // Leaving the block skips only the parsing and its log. The test overrides below still
          // run.
          break parse;
        }
        // getJSONArray throws when "data" is absent. The catch below absorbs that and keeps the
        // default config.
        JSONArray data = FlowCfg.getJSONObject(configKey).getJSONArray("data");
        if (data.length() == 0) {
          break parse;
        }
        // With several entries, the first one is for new users and the second for the rest
        JSONObject object;
        if (data.length() > 1) {
          if (AdLimitConfig.isNewUser()) {
            object = (JSONObject) data.get(0);
          } else {
            object = (JSONObject) data.get(1);
          }
        } else {
          object = (JSONObject) data.get(0);
        }
        if (AdDebugConfig.ENABLE_LOG) {
          String message = "configKey: " + configKey + " --->config: " + object;
          if (AdDebugConfig.ENABLE_LOG) {
            Log.d("LOLAds-config", "" + message);
          }
        }
        if (object.has("config")) {
          ArrayList<AdConfig.AdLayer> layers = new ArrayList<>();
          JSONArray layerArray = object.getJSONArray("config");
          int layerCount = layerArray.length();
          for (int i = 0; i < layerCount; i++) {
            // Each layer entry is [name, {key: weight}]. Entries shorter than two items produce no
            // layer.
            JSONArray layerEntry = (JSONArray) layerArray.get(i);
            String layerName;
            String selected;
            if (layerEntry.length() >= 2) {
              layerName = (String) layerEntry.get(0);
              JSONObject ratios = (JSONObject) layerEntry.get(1);
              Iterator<String> iterator = ratios.keys();
              // Each key gets a range sized by its weight; any share left below 100 maps to "no ad"
              HashMap<String, IntRange> ratioMap = new HashMap<>();
              int total = 0;
              while (iterator.hasNext()) {
                String key = iterator.next();
                int weight = ratios.getInt(key);
                int end;
                // Example: weights a=30 and b=50 give ranges 0..29 and 30..79, and the padding
                // below adds "" as 80..99. A weight of 0 gives an empty range.
                ratioMap.put(key, new IntRange(total, (end = total + weight) - 1));
                total = end;
              }
              if (total < 100) {
                ratioMap.put("", new IntRange(total, 99));
                total = 100;
              }
              Log.d("LOLAds-inst", "RATIO_MAP(" + total + "): " + ratioMap);
              // total is at least 100 after padding, so nextInt always gets a positive bound. When
              // the weights sum above 100, each key's chance is its weight divided by that sum.
              int roll = new Random().nextInt(total);
              Iterator<String> keyIterator = ratioMap.keySet().iterator();
              // An empty selection means this layer adds nothing to the list.
              selected = "";
              while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                IntRange range = ratioMap.get(key);
                boolean hit;
                if (range != null && range.contains(roll)) {
                  hit = true;
                } else {
                  hit = false;
                }
                if (hit) {
                  selected = key;
                }
              }
              Log.d("LOLAds-inst", "random select[" + layerName + "](" + roll + "/" + total + "): " + selected);
            } else {
              layerName = "";
              selected = "";
            }
            if (!TextUtils.isEmpty(selected)) {
              layers.add(new AdConfig.AdLayer(layerName, selected));
            }
          }
          adConfig.layers = layers;
        }
        if (object.has("block")) {
          JSONObject blockObject = object.getJSONObject("block");
          Iterator<String> iterator = blockObject.keys();
          HashMap<String, AdConfig.BlockCover> blockMap = new HashMap<>();
          while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject entry = blockObject.getJSONObject(key);
            // A missing delay or rate defaults to 0. The same applies to the close entries.
            int delay = entry.has("delay") ? entry.getInt("delay") : 0;
            int rate = entry.has("rate") ? entry.getInt("rate") : 0;
            blockMap.put(key, new AdConfig.BlockCover(delay, rate));
          }
          adConfig.blockConfigs = blockMap;
        }
        if (object.has("click")) {
          JSONObject clickObject = object.getJSONObject("click");
          Iterator<String> iterator = clickObject.keys();
          HashMap clickMap = new HashMap<>();
          while (iterator.hasNext()) {
            String key = iterator.next();
            JSONArray values = clickObject.getJSONArray(key);
            ArrayList valueList = new ArrayList<>();
            int count = values.length();
            for (int j = 0; j < count; j++) {
              valueList.add(Integer.valueOf(values.getInt(j)));
            }
            clickMap.put(key, valueList);
          }
          adConfig.clickConfigs = clickMap;
        }
        if (object.has("close")) {
          JSONObject closeObject = object.getJSONObject("close");
          Iterator<String> iterator = closeObject.keys();
          HashMap<String, AdConfig.AutoClose> closeMap = new HashMap<>();
          while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject entry = closeObject.getJSONObject(key);
            int delay = entry.has("delay") ? entry.getInt("delay") : 0;
            int rate = entry.has("rate") ? entry.getInt("rate") : 0;
            closeMap.put(key, new AdConfig.AutoClose(delay, rate));
          }
          adConfig.closeConfigs = closeMap;
        }
        if (object.has("after_click")) {
          JSONObject afterClickObject = object.getJSONObject("after_click");
          Iterator<String> iterator = afterClickObject.keys();
          HashMap<String, AdConfig.AfterClick> afterClickMap = new HashMap<>();
          while (iterator.hasNext()) {
            String key = iterator.next();
            String value = afterClickObject.getString(key);
            if (!TextUtils.isEmpty(value)) {
              // The lookup is lowercased, so names match regardless of case. Unknown names are
              // dropped.
              AdConfig.AfterClick afterClick = AdConfig.AfterClick.ENUM_MAP.get(value.toLowerCase(Locale.ROOT));
              if (afterClick != null) {
                afterClickMap.put(key, afterClick);
              }
            }
          }
          adConfig.afterClickConfigs = afterClickMap;
        }
        if (object.has("limit")) {
          JSONObject limitObject = object.getJSONObject("limit");
          Iterator<String> iterator = limitObject.keys();
          HashMap<AdType, Integer> limitMap = new HashMap<>();
          while (iterator.hasNext()) {
            String key = iterator.next();
            int limit = limitObject.getInt(key);
            // Limit keys resolve to AdType case-insensitively. Keys that match no type are
            // ignored.
            AdType adType = AdType.ENUM_MAP.get(key.toLowerCase(Locale.ROOT));
            if (adType != null) {
              limitMap.put(adType, limit);
            }
          }
          adConfig.showLimits = limitMap;
        }
        if (object.has("cycle")) {
          adConfig.cycleInterval = object.getLong("cycle");
        }
        if (object.has("timeout")) {
          adConfig.timeoutMillis = object.getLong("timeout");
        }
        if (object.has("showIntervalEnable")) {
          adConfig.showIntervalEnable = object.getBoolean("showIntervalEnable");
        }
      } catch (Exception exception) {
        if (AdDebugConfig.ENABLE_LOG) {
          exception.printStackTrace();
          Log.e("LOLAds-config",
              new StringBuilder().append("error: ")
              .append(exception.getMessage() != null ? exception.getMessage() : exception.toString()).toString());
          Log.d("LOLAds-config",
              new StringBuilder().append("error: ")
              .append(exception.getMessage() != null ? exception.getMessage() : exception.toString()).toString());
        }
      }
      if (AdDebugConfig.ENABLE_LOG) {
        String message = "adConfig: " + adConfig;
        if (AdDebugConfig.ENABLE_LOG) {
          Log.d("LOLAds-config", place + ' ' + "parser" + ' ' + message);
        }
      }
    }
    if (AdDebugConfig.ENABLE_LOG) {
      String message = new StringBuilder().append("FLAG_TEST_ENABLE: ").append(AdDebugConfig.ENABLE_TEST)
          .append(", FLAG_TEST_MODE: ")
          .append(TestMode.nameOf(AdDebugConfig.TEST_MODE))
          .toString();
      if (AdDebugConfig.ENABLE_LOG) {
        Log.d("LOLAds-config", "" + message);
      }
    }
    if (AdDebugConfig.ENABLE_TEST) {
      // Mode ordinal 0 replaces the whole config. Ordinal 1 rewrites ids by ad type. Any other
      // ordinal leaves the parsed config as is.
      int testMode = TestMode.ordinalOf(AdDebugConfig.TEST_MODE);
      if (testMode != 0) {
        // Keep the configured layers but swap in the matching test ad unit ids
        if (testMode == 1) {
          // Layers whose type ordinal is above 4 keep their configured id.
          for (AdConfig.AdLayer adLayer : adConfig.layers) {
            int typeOrdinal = adLayer.getAdType().ordinal();
            if (typeOrdinal != 0) {
              if (typeOrdinal != 1) {
                if (typeOrdinal != 2) {
                  if (typeOrdinal != 3) {
                    if (typeOrdinal != 4) {
                      continue;
                    }
                    adLayer.adId = "ca-app-pub-3940256099942544/5224354917";
                    continue;
                  }
                  adLayer.adId = "ca-app-pub-3940256099942544/3419835294";
                  continue;
                }
                adLayer.adId = "ca-app-pub-3940256099942544/1033173712";
                continue;
              }
              adLayer.adId = "ca-app-pub-3940256099942544/2247696110";
              continue;
            }
            adLayer.adId = "ca-app-pub-3940256099942544/6300978111";
          }
        }
      } else {
        // Replace the whole config with a fixed set of test ad units
        adConfig = new AdConfig();
        adConfig.place = place;
        ArrayList<AdConfig.AdLayer> adLayers = new ArrayList<>();
        adLayers.add(new AdConfig.AdLayer(AdType.ADMOB_INST, "ca-app-pub-3940256099942544/1033173712"));
        adLayers.add(new AdConfig.AdLayer(AdType.ADMOB_OPEN, "ca-app-pub-3940256099942544/3419835294"));
        adLayers.add(new AdConfig.AdLayer(AdType.ADMOB_REWARD, "ca-app-pub-3940256099942544/5224354917"));
        adLayers.add(new AdConfig.AdLayer(AdType.ADMOB_NATIVE, "ca-app-pub-3940256099942544/2247696110"));
        adConfig.layers = adLayers;
        // The fixed test config always turns off the show interval.
        adConfig.showIntervalEnable = false;
      }
    }
    if (AdDebugConfig.ENABLE_LOG) {
      String message = "buildSuccessConfig: " + adConfig;
      if (AdDebugConfig.ENABLE_LOG) {
        Log.d("LOLAds-config", "" + message);
      }
    }
    return adConfig;
  }
  
  /**
   * The copy is taken while holding the AdConfigConstant class lock. This covers only writers that
   * synchronize on the same lock.
   */
  public static synchronized HashSet getNewHashSet(HashSet set) {
    return new HashSet<>(set);
  }
}
