/*
 * Supplies a technological process for the given class.
 */
package upce.repasts.service.processing.technologicalprocess;

public interface ITechnologicalProcessProvider {

    <T> ITechnologicalProcess provide(Class<T> clazz);
}
