/*
 * Keeps several values per key on top of a caller-supplied map of lists. add appends and creates a
 * key's list on first use, so a key only appears once it has a value. The two set methods replace
 * a key's whole list. keySet, entrySet and getValues hand out the backing map's own objects, so
 * changes made through them reach this map.
 */
package com.talnolin.cloundlink.utils.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MultiValueMap over a Map of lists given by the subclass; the map's key order is kept.
 */
public class BasicMultiValueMap<K, V> implements MultiValueMap<K, V> {
    private final Map<K, List<V>> source;

    public BasicMultiValueMap(Map<K, List<V>> source) {
        this.source = source;
    }

    @Override
    public V getFirstValue(K key) {
        List<V> values = source.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    @Override
    public List<V> getValues(K key) {
        // Returns the stored list itself, not a copy, or null for an absent key.
        return source.get(key);
    }

    /** Null for an absent key or an out-of-range pos. */
    @Override
    public V getValue(K key, int pos) {
        List<V> values = source.get(key);
        return values == null || pos < 0 || pos >= values.size() ? null : values.get(pos);
    }

    @Override
    public void add(K key, List<V> values) {
        for (V value : values) {
            // Adds one value at a time; an empty list adds nothing and leaves an absent key
            // absent.
            add(key, value);
        }
    }

    @Override
    public void add(K key, V value) {
        List<V> values = source.get(key);
        if (values == null) {
            values = new ArrayList<>();
            source.put(key, values);
        }
        values.add(value);
    }

    @Override
    public void set(K key, V value) {
        // Puts in a new one-value list instead of clearing the old one, so a list handed out
        // earlier by getValues keeps its old contents.
        source.remove(key);
        add(key, value);
    }

    @Override
    public void set(K key, List<V> values) {
        // Copies the list, so later changes to the caller's list do not reach the map.
        source.put(key, new ArrayList<>(values));
    }

    @Override
    public Set<Map.Entry<K, List<V>>> entrySet() {
        return source.entrySet();
    }

    @Override
    public List<V> remove(K key) {
        return source.remove(key);
    }

    @Override
    public Set<K> keySet() {
        return source.keySet();
    }

    @Override
    public List<V> values() {
        // Flattens every list into a new list: {a:[1,2], b:[3]} gives [1,2,3], while size() counts
        // keys and gives 2.
        List<V> all = new ArrayList<>();
        for (List<V> values : source.values()) {
            all.addAll(values);
        }
        return all;
    }

    @Override
    public void clear() {
        source.clear();
    }

    @Override
    public int size() {
        return source.size();
    }

    @Override
    public boolean isEmpty() {
        return source.isEmpty();
    }

    @Override
    public boolean containsKey(K key) {
        return source.containsKey(key);
    }
}
