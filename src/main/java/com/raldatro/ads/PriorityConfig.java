/*
 * Priority settings for an ad group. Only strictly positive priorities are valid, so 0 and
 * negatives are rejected.
 */
package com.raldatro.ads;

import java.util.HashMap;
import java.util.Map;

// 广告分组的优先级
public class PriorityConfig {
    public String groupId = "";
    public String groupKey = "";
    public Map<String, Integer> priorityMap = new HashMap<>();

    public boolean isPriorityValid(int priority) {
        return priority > 0;
    }
}
