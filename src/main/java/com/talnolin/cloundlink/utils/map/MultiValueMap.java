package com.talnolin.cloundlink.utils.map;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 多值映射的通用接口，一个键可以关联多个值。
 * @param <K> 键类型
 * @param <V> 值类型
 */
public interface MultiValueMap<K,V> {

    /**
     * 返回与给定键关联的第一个值。
     */
    V getFirstValue(K key);

    /**
     * 返回给定键的所有关联的值。
     */
    List<V> getValues(K key);

    /**
     * Returns the value at index pos in the key's value list. What happens for an absent key or an
     * out-of-range pos is left to the implementation.
     */
    V getValue(K key, int pos);

    /**
     * 将给定值添加到可能已经存在的值列表中提供的key。
     */
    void add(K key, List<V> values);

    /**
     * 添加给定值到一个键上。
     */
    void add(K key, V value);

    /**
     * 保留一个给定的值，如果多个值之前关联，会被删除。
     */
    void set(K key, V value);

    /**
     * 将给定的值列表设置为一个键，替换任何之前设置的值。
     */
    void set(K key, List<V> values);

    /**
     * 返回一个键值的映射视图。
     */
    Set<Map.Entry<K,List<V>>> entrySet();

    /**
     * 删除给定的键的值。
     */
    List<V> remove(K key);

    /**
     * 返回此映射中包含的键的集合
     */
    Set<K> keySet();

    /**
     * 返回此映射的值的集合。
     */
    List<V> values();

    /**
     * 从这个映射中删除所有的映射关系。
     */
    void clear();

    /**
     * 返回此映射中键 - 值映射的数量。
     */
    int size();

    /**
     * 如果此映射为空，返回 {@code true}。
     */
    boolean isEmpty();


    /**
     * 返回 {@code true} 如果此映射包含映射的指定键。
     */
    boolean containsKey(K key);
}
