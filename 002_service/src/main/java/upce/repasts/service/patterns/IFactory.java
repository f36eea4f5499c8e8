/*
 * Creates new instances of T; Fond calls it whenever it needs another pooled instance.
 */
package upce.repasts.service.patterns;

public interface IFactory<T> {
	T newInstance();
}
