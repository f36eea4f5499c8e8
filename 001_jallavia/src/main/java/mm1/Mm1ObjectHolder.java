/*
 * Holds one shared context and one Projections object for the whole program: the context builder
 * stores the context, grid and space here during build, and agents read them when constructed, so
 * the setters must run before any agent is created.
 */
package mm1;

import mm1.common.Projections;

import repast.simphony.context.Context;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.grid.Grid;

/**
 * Zajistuje staticke drzeni instanci projekci a kontextu pro celou applikaci.
 * 
 */
public class Mm1ObjectHolder {
	
	private static Projections projekce  = new Projections();
     private static Context<Object> context = null;
	
	public static Projections getProjections() {
		return projekce;
	}

	public static void setSpace(ContinuousSpace<Object> space) {
		projekce.setSpace(space);
	}
	
	public static void setGrid(Grid<Object> grid) {
		projekce.setGrid(grid);
	}
	
	public static Context<Object> getContext(){
		// Fails fast until setContext runs, rather than handing back null.
		if (context == null) {
			throw new IllegalStateException("Neni jeste nastaven context");
		}
		return context;
	}
	
	public static void setContext(Context<Object> context) {
		Mm1ObjectHolder.context = context;
	}
}
