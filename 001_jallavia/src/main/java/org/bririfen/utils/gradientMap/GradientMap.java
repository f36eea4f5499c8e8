/*
 * Builds a navigation field over a two-dimensional grid. createValueLayer floods outward from the
 * origin breadth-first over all eight neighbours. Each cell gets the number of steps from the
 * origin, and cells holding an object of a restricted class are skipped. createNavigationLayer
 * then stores, for each cell, the angle in radians toward its lowest-valued neighbour. Both layers
 * live in the shared Context. Required order: setOrigin, setGrid and setRestrictedClasses, then
 * createValueLayer, which also creates the empty navigation layer, then createNavigationLayer,
 * then getNavigationAngle.
 */
package org.bririfen.utils.gradientMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import repast.simphony.context.Context;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridPoint;
import repast.simphony.valueLayer.GridValueLayer;
import repast.simphony.valueLayer.ValueLayer;

public class GradientMap {

    /**
     * Shared by all instances and incremented per constructor call, so each map's two layer IDs
     * are distinct; the second map uses GVL_VALUES2 and GVL_NAVIG_VALUES2.
     */
    private static int countGVL = 0;
    private final String GVL_ID;
    private final String NavigGVL_ID;
    private final Context<?> context;
    private GridPoint originLocation;
    private List<Class<?>> restrictedClasses;
    private Grid<?> rootGrid;
    private GridValueLayer valuesValueLayer;
    private GridValueLayer navigationValueLayer;

    /**
     * Scratch buffer reused for every cell by vratNejlepsiUhel and cleared at the start of each
     * call.
     */
    private List<GridPoint> minPoints = new ArrayList<GridPoint>();

    public GradientMap(Context<?> context) {
        this.context = context;
        countGVL++;
        this.GVL_ID = "GVL_VALUES" + countGVL;
        this.NavigGVL_ID = "GVL_NAVIG_VALUES" + countGVL;
    }

    public void setOrigin(int x, int y) {
        this.originLocation = new GridPoint(new int[] { x, y });
    }

    public void setRestrictedClasses(Class<?>... clazz) {
        this.restrictedClasses = Arrays.asList(clazz);
    }

    public <T> void setGrid(Grid<T> rootGrid) {
        this.rootGrid = rootGrid;
    }

    /**
     * Reads the angle stored by createNavigationLayer. A cell left at Double.MAX_VALUE had no
     * usable neighbour.
     */
    public double getNavigationAngle(int x, int y) {
        return navigationValueLayer.get(new double[] { x, y });
    }

    /**
     * Writes into navigationValueLayer, which exists only after createValueLayer has run.
     */
    public void createNavigationLayer() {

        long start = System.currentTimeMillis();

        for (int y = 0; y < rootGrid.getDimensions().getHeight(); y++) {
            for (int x = 0; x < rootGrid.getDimensions().getWidth(); x++) {

                double uhel = vratNejlepsiUhel(x, y);
                navigationValueLayer.set(uhel, new int[] { x, y });
            }
        }

        System.out.println("Grad.Map: creation Navigation layer  time = " + (System.currentTimeMillis() - start) + " ms");
    }

    /**
     * Gathers the neighbours sharing the lowest value in the 3x3 block around x,y, excluding the
     * cell itself, cells outside the grid and restricted cells. It then turns their directions
     * into one angle in radians.
     */
    private double vratNejlepsiUhel(int x, int y) {
        GridPoint actPoint = new GridPoint(new int[] { x, y });

        minPoints.clear();
        double min = Double.MAX_VALUE;
        // With ix as the outer loop and iy as the inner loop, candidates are added column by
        // column from bottom to top; for the x+1 column, the y-1 cell comes before the y cell.
        for (int ix = x - 1; ix <= x + 1; ix++) {
            for (int iy = y - 1; iy <= y + 1; iy++) {
                if (checkDimension(ix, iy)) {
                    continue;
                }
                if (isRestrictedCell(ix, iy)) {
                    continue;
                }
                // tuto pozici neuvazuji, jen jeji okoli
                if ((ix == x && iy == y)) {
                    continue;
                }
                if (ix < 0 || iy < 0) {
                    continue;
                }
                if (ix >= rootGrid.getDimensions().getWidth()
                        || iy > rootGrid.getDimensions().getHeight()) {
                    continue;
                }

                double value = valuesValueLayer.get(new double[] { ix, iy });
                // Equal values add another candidate; a strictly lower value discards the earlier
                // ones and starts the list again.
                if (value == min) {
                    minPoints.add(new GridPoint(new int[] { ix, iy }));
                }
                if (value < min) {
                    min = value;
                    minPoints.clear();
                    minPoints.add(new GridPoint(new int[] { ix, iy }));
                }
            }
        }

        if (minPoints.size() > 0) {
            // tri body s minimem: pouzije se ten, ktery lezi v zakladnim
            // (nediagonalnim) smeru
            GridPoint vector = null;
            // Example: minima at offsets (1,-1), (1,0) and (1,1) give the axis vector (1,0), so
            // the result is EAST. If all three are diagonal, getRightAngleVector returns null and
            // averaging decides.
            if (minPoints.size() == 3) {
                vector = getRightAngleVector(actPoint, minPoints);
                if (vector != null) {
                    return NavigationDirection.toDirectionFromVector(
                            vector.getX(), vector.getY());
                }
            }
            // Averaging EAST (0) and SOUTH_EAST (315 degrees) as unit vectors would give 337.5
            // degrees, which lies between two of the eight directions.
            if (minPoints.size() == 2) {
                // vychod a jihovychod by se prumerem zprumerovaly spatne,
                // proto se vraci primo jihovychod
                GridPoint vector1 = NavigationDirection.getVector(actPoint,
                        minPoints.get(0));
                GridPoint vector2 = NavigationDirection.getVector(actPoint,
                        minPoints.get(1));
                if (vector1 != null && vector2 != null) {
                    double angle = NavigationDirection.toDirectionFromVector(
                            vector1.getX(), vector1.getY());
                    double angle2 = NavigationDirection.toDirectionFromVector(
                            vector2.getX(), vector2.getY());
                    if (angle == NavigationDirection.EAST
                            && angle2 == NavigationDirection.SOUTH_EAST) {
                        return NavigationDirection.SOUTH_EAST;
                    }
                    if (angle == NavigationDirection.SOUTH_EAST
                            && angle2 == NavigationDirection.EAST) {
                        return NavigationDirection.SOUTH_EAST;
                    }
                }
            }

            // Standardni prumerovani smeru vsech kanidatu na skutecny smer
            double sumX = 0;
            double sumY = 0;
            for (GridPoint point : minPoints) {
                try {
                    vector = NavigationDirection.getVector(actPoint, point);
                    double angle = NavigationDirection.toDirectionFromVector(
                            vector.getX(), vector.getY());
                    sumX += Math.cos(angle);
                    sumY += Math.sin(angle);
                } catch (IllegalStateException ex) {
                    // bod bez smeru se do prumeru nezapocita
                }
            }

            // Mean of the directions as unit vectors, so it holds across east (0), e.g. NORTH and
            // EAST_NORTH give 67.5 degrees, EAST and SOUTH give 315 degrees; kept within 0 to 2 pi.
            double mean = Math.atan2(sumY, sumX);
            return mean < 0 ? mean + 2 * Math.PI : mean;
        } else {
            // Sentinel for a cell with no candidate neighbour, such as one fully enclosed by
            // restricted cells.
            return Double.MAX_VALUE;
        }

    }

    /**
     * Returns the first candidate whose offset lies on an axis (left, up, right or down), in list
     * order.
     */
    private GridPoint getRightAngleVector(GridPoint actPoint,
            List<GridPoint> points) {
        GridPoint vector;
        for (GridPoint point : points) {
            vector = NavigationDirection.getVector(actPoint, point);
            int x = vector.getX();
            int y = vector.getY();
            if (x < 0 && y == 0) {
                return vector;
            }
            if (x == 0 && y > 0) {
                return vector;
            }
            if (x > 0 && y == 0) {
                return vector;
            }
            if (x == 0 && y < 0) {
                return vector;
            }
        }
        return null;
    }

    /**
     * Can succeed only once per instance: chechPredpoklady throws as soon as valuesValueLayer has
     * been set.
     */
    public void createValueLayer() {

        chechPredpoklady();

        long start = System.currentTimeMillis();

        initValueLayer();

        Queue<CellPair> fronta = new LinkedList<CellPair>();
        // The origin is seeded with 0. Each cell dequeued passes value + 1 to its unvisited
        // neighbours, so a cell two diagonal steps away gets 2.
        fronta.offer(new CellPair(originLocation, 0));
        CellPair cell;
        while (!fronta.isEmpty()) {
            // zpracuje se prvni bunka fronty, jeji sousede se pridaji na konec
            cell = fronta.poll();
            makeCell(cell, fronta);
        }

        System.out.println("Grad.Map: creation Value layer time = " + (System.currentTimeMillis() - start) + " ms");
    }

    /**
     * Only the origin is still -1 when it reaches here; every other cell was given its value when
     * pridejOkolniCell enqueued it.
     */
    private void makeCell(CellPair cell, Queue<CellPair> fronta) {
        int x = cell.location.getX();
        int y = cell.location.getY();

        if (checkDimension(x, y)) {
            return;
        }

        double d = valuesValueLayer.get(new double[] { x, y });

        if (d == -1) {
            valuesValueLayer.set(cell.value, new int[] { x, y });
        }

        // Straight and diagonal steps cost the same 1, so around obstacles the value counts
        // eight-way moves. For example, (3,2) from (0,0) on an open grid gets 3.
        int add = 1;
        // pokud dimenze je divna tak tato metoda rovnou ukonci pridavani Cell
        // Ctyr okolni cell
        pridejOkolniCell(x, y - 1, cell.value + add, fronta);
        pridejOkolniCell(x, y + 1, cell.value + add, fronta);
        pridejOkolniCell(x + 1, y, cell.value + add, fronta);
        pridejOkolniCell(x - 1, y, cell.value + add, fronta);
        // Okolni diagonalni cell
        pridejOkolniCell(x - 1, y - 1, cell.value + add, fronta);
        pridejOkolniCell(x - 1, y + 1, cell.value + add, fronta);
        pridejOkolniCell(x + 1, y - 1, cell.value + add, fronta);
        pridejOkolniCell(x + 1, y + 1, cell.value + add, fronta);

    }

    /**
     * true - pozice lezi mimo grid
     */
    private boolean checkDimension(int x, int y) {

        // Returns true for any coordinate outside 0..width-1 or 0..height-1; with width 10, x = 10
        // and x = -1 both give true.
        if (x < rootGrid.getDimensions().getWidth()
                && y < rootGrid.getDimensions().getHeight()) {
            if (x >= 0 && y >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only a cell still at -1 is written and enqueued, so each cell enters the queue at most once.
     * Because the queue is breadth-first, the first value written is the smallest step count.
     * Restricted cells stay -1 and never spread the flood.
     */
    private void pridejOkolniCell(int x, int y, int newValue,
            Queue<CellPair> fronta) {

        if (checkDimension(x, y)) {
            return;
        }

        double d = valuesValueLayer.get(new double[] { x, y });

        if (d == -1) {
            if (isRestrictedCell(x, y)) {
                return;
            }
            valuesValueLayer.set(newValue, new int[] { x, y });
            fronta.offer(new CellPair(new GridPoint(new int[] { x, y }),
                    newValue));

        }

    }

    /**
     * isInstance is false for null, so an empty cell is never restricted.
     */
    private boolean isRestrictedCell(int x, int y) {
        Object objectAt = rootGrid.getObjectAt(new int[] { x, y });

        for (Class<?> resClass : restrictedClasses) {
            if (resClass.isInstance(objectAt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queue entry pairing a grid location with the step count carried to it.
     */
    private class CellPair {

        GridPoint location;
        int value;

        public CellPair(GridPoint location, int value) {
            this.location = location;
            this.value = value;
        }
    }

    /**
     * Both layers share the grid's width and height and default to -1, which createValueLayer
     * reads as not yet visited. They are created and registered only when the context has no layer
     * with this ID.
     */
    private void initValueLayer() {
        ValueLayer valueLayer = context.getValueLayer(GVL_ID);

        if (valueLayer == null) {

            int defValue = -1;
            valuesValueLayer = new GridValueLayer(GVL_ID, defValue, true,
                    new int[] { rootGrid.getDimensions().getWidth(),
                            rootGrid.getDimensions().getHeight() });
            context.addValueLayer(valuesValueLayer);

            navigationValueLayer = new GridValueLayer(NavigGVL_ID, defValue,
                    true, new int[] { rootGrid.getDimensions().getWidth(),
                            rootGrid.getDimensions().getHeight() });
            context.addValueLayer(navigationValueLayer);

        }
    }

    /**
     * Checks that origin, grid and restricted classes are set and that the layers were not already
     * built; otherwise it throws an IllegalStateException.
     */
    private void chechPredpoklady() {
        if (originLocation == null) {
            throw new IllegalStateException("neni zadany pocatek.");
        }
        if (rootGrid == null) {
            throw new IllegalStateException(
                    "neni zadany grid ve kterem se heldaji restricted objects.");
        }
        if (restrictedClasses == null) {
            throw new IllegalStateException(
                    "neni zadany zadny restricted trida pro omezeni gm.");
        }

        if (valuesValueLayer != null) {
            throw new IllegalStateException("valueLayer je jiz zhotoveny");
        }
    }

}
