package org.bririfen.utils.gradientMap;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import repast.simphony.context.DefaultContext;
import repast.simphony.context.space.grid.GridFactoryFinder;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridBuilderParameters;
import repast.simphony.space.grid.SimpleGridAdder;
import repast.simphony.space.grid.StrictBorders;
import repast.simphony.valueLayer.ValueLayer;

import jallavia.entity.hala.HalaBlock;
import jallavia.intf.IInfrastructureElement;

public class GradientMapTest {

	/**
	 * A 5x5 grid, origin (0,2), a wall at x = 1 for y = 0..3 (the way round is (1,4)) and a wall boxing in
	 * the corner (4,0):
	 * 
	 * <pre>
	 * y4  .  .  .  .  .
	 * y3  .  #  .  .  .
	 * y2  O  #  .  .  .
	 * y1  .  #  .  #  #
	 * y0  .  #  .  #  .
	 * </pre>
	 */
	@Test
	public void valuesGoRoundTheWallAndAnglesPointDownhill() {
		final List<ValueLayer> layers = new ArrayList<ValueLayer>();
		DefaultContext<Object> context = new DefaultContext<Object>() {
			@Override
			public void addValueLayer(ValueLayer layer) {
				layers.add(layer);
				super.addValueLayer(layer);
			}
		};
		Grid<Object> grid = GridFactoryFinder.createGridFactory(null).createGrid("grid", context,
				new GridBuilderParameters<Object>(new StrictBorders(), new SimpleGridAdder<Object>(), false,
						new int[] { 5, 5 }));
		int[][] walls = { { 1, 0 }, { 1, 1 }, { 1, 2 }, { 1, 3 }, { 3, 0 }, { 3, 1 }, { 4, 1 } };
		for (int[] w : walls) {
			grid.moveTo(new HalaBlock(w[0], w[1]), w);
		}
		GradientMap map = new GradientMap(context);
		map.setOrigin(0, 2);
		map.setRestrictedClasses(IInfrastructureElement.class);
		map.setGrid(grid);
		map.createValueLayer();
		map.createNavigationLayer();
		ValueLayer values = layers.get(0);

		// king-move steps from the origin: (2,2) is 2 steps away straight, 4 round the wall
		assertEquals(0, values.get(0, 2), 0);
		assertEquals(2, values.get(1, 4), 0);
		assertEquals(3, values.get(2, 3), 0);
		assertEquals(4, values.get(2, 2), 0);
		assertEquals(6, values.get(2, 0), 0);
		// walls and the boxed-in corner are never reached
		assertEquals(-1, values.get(1, 2), 0);
		assertEquals(-1, values.get(4, 0), 0);

		// each cell points to its lowest neighbour that is not a wall
		assertEquals(NavigationDirection.NORTH, map.getNavigationAngle(2, 2), 1e-9);
		assertEquals(NavigationDirection.NORTH_WEST, map.getNavigationAngle(2, 3), 1e-9);
		assertEquals(NavigationDirection.WEST, map.getNavigationAngle(2, 4), 1e-9);
		assertEquals(NavigationDirection.SOUTH, map.getNavigationAngle(0, 4), 1e-9);
		// two lowest neighbours, (2,3) and (2,4): their directions are averaged
		assertEquals((NavigationDirection.WEST + NavigationDirection.NORTH_WEST) / 2, map.getNavigationAngle(3, 3),
				1e-9);
		// no neighbour to go to
		assertEquals(Double.MAX_VALUE, map.getNavigationAngle(4, 0), 0);
	}

	/** (1,3) has two lowest neighbours toward the origin (3,1): east (2,3) and south (1,2), a wall between them. */
	@Test
	public void eastAndSouthAverageToSouthEast() {
		DefaultContext<Object> context = new DefaultContext<Object>();
		Grid<Object> grid = GridFactoryFinder.createGridFactory(null).createGrid("grid", context,
				new GridBuilderParameters<Object>(new StrictBorders(), new SimpleGridAdder<Object>(), false,
						new int[] { 5, 5 }));
		grid.moveTo(new HalaBlock(2, 2), 2, 2);
		GradientMap map = new GradientMap(context);
		map.setOrigin(3, 1);
		map.setRestrictedClasses(IInfrastructureElement.class);
		map.setGrid(grid);
		map.createValueLayer();
		map.createNavigationLayer();
		assertEquals(NavigationDirection.SOUTH_EAST, map.getNavigationAngle(1, 3), 1e-9);
	}
}
