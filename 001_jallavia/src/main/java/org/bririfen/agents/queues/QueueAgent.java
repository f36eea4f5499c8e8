/*
 * Contract for a queue of elements: add, remove, take and read the head.
 */
package org.bririfen.agents.queues;

/**
 * Fronta prvku.
 */
public interface QueueAgent<T> {

    public abstract boolean enter(T element);

    public abstract void getOut(T element);

    public abstract T pool();

    public abstract T peek();

}
