/*
 * Keeps a running sum, count, maximum and minimum of added values. The average is computed on
 * request as sum divided by count.
 */
package org.bririfen.stats;

/**
 * Trida pro zpracovani prumeru hodnot.
 */
public class Prumer {

    double sumaHodnot;
    long pocetVstupu;

    private double max;
    private double min;

    public void add(double hodnota) {
        // Before the first value, max and min are 0.0, so without this seeding a run of all
        // positive values would report min 0.
        if (this.pocetVstupu == 0) {
            // prvni hodnota urcuje pocatecni max i min
            this.max = hodnota;
            this.min = hodnota;
        }
        this.max = Math.max(hodnota, getMax());
        this.min = Math.min(hodnota, getMin());

        this.pocetVstupu++;
        this.sumaHodnot += hodnota;
    }

    public double getPrumer() {
        // Example: after add(2) and add(4) this gives 6.0 / 2 = 3.0. With no input it is 0.0 / 0,
        // which is NaN.
        return sumaHodnot / pocetVstupu;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

}
