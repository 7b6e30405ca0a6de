/*
 * Gives BasicMultiValueMap a new LinkedHashMap of value lists, which keeps keys in insertion
 * order.
 */
package com.talnolin.cloundlink.utils.map;

import java.util.LinkedHashMap;
import java.util.List;

public class LinkedMultiValueMap<K,V> extends BasicMultiValueMap<K,V> {
    public LinkedMultiValueMap(){
        super(new LinkedHashMap<K, List<V>>());
    }
}
