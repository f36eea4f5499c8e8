/*
 * A first-in-first-out queue kept in a LinkedList. enter appends at the tail. getOut and pool both
 * remove the head. peek reads the head without removing it. The protected helpers give subclasses
 * the size and an iterator over the same list, from head to tail.
 */
package org.bririfen.agents.queues;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import org.apache.log4j.Logger;

/**
 * Default implementace fronty nad LinkedList.
 */
public class DefaultQueueAgent<T> implements QueueAgent<T> {

    private Queue<T> fronta = new LinkedList<T>();
    private static final Logger logger = Logger
            .getLogger(DefaultQueueAgent.class);

    @Override
    public boolean enter(T element) {
        return enterIntoFront(element);
    }

    protected boolean enterIntoFront(T element) {
        // offer returns false when the element is not accepted; that case is logged and the false
        // is passed back to the caller of enter.
        boolean offer = fronta.offer(element);
        if (!offer) {
            logger.error(">> not added");
        }
        return offer;
    }

    @Override
    public void getOut(T element) {
        removeFromFronta(element);
    }

    /**
     * Odebere prvni prvek fronty, predany prvek se nepouziva.
     */
    protected void removeFromFronta(T element) {
        fronta.poll();
    }

    @Override
    public T pool() {
        return fronta.poll();
    }

    @Override
    public T peek() {
        return fronta.peek();
    }

    protected int getSize() {
        return fronta.size();
    }

    protected Iterator<T> getFrontaIterator() {
        return fronta.iterator();
    }

}
