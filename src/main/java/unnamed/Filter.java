/*
 * Generic predicate: accept returns true when the given item should be kept.
 */
package unnamed;

/**
 * 过滤器
 */
public interface Filter<T> {

    boolean accept(T t);
}
