/*
 * Produces NavstevnikAgents through the inherited input mechanism, counts them, stops automatic
 * generation at an optional limit and records each new agent in the statistics.
 */
package jallavia.agents;

import cern.jet.random.AbstractDistribution;

import org.bririfen.agents.boundary.InputAgentAdvance;

import repast.simphony.context.Context;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridPoint;

import upce.repasts.service.patterns.IFactory;

import jallavia.JallaviaContextBuilder;

public class VstupAgentFactory extends InputAgentAdvance<NavstevnikAgent>{

    private int countInstance = 0;
    private int maxInstance=0;
    private JallaviaContextBuilder context;
    
    public VstupAgentFactory(IFactory<NavstevnikAgent> factory, AbstractDistribution distribution, Context<Object> context){
		super(factory, distribution, context);
		// The context passed in must be a JallaviaContextBuilder, or the cast throws.
		this.context = (JallaviaContextBuilder)context;
	}
    
    @Override
	public NavstevnikAgent newInstance(){
    	countInstance++;
    	checkMaximumInstance();
    	
    	NavstevnikAgent newInstance = super.newInstance();
    	
    	JallaviaContextBuilder.getStatistiky().statInAgent(newInstance);
    	
        return newInstance;
    }
    
	private void checkMaximumInstance() {
		// A limit of 0 means no limit; with a limit of 3, the third call switches generation off
		// but still returns its agent.
		if (maxInstance>0 && countInstance>=maxInstance){
        	generateAutomatickly = false;
        }
	}
	
	public int getCountOfCreatedInstance(){
        return countInstance;
    }
    
    @Override
    public void setAutoGridAdder(Grid<Object> grid, GridPoint location){
    	// Wraps the current factory so that each new agent is placed at the given location through
    	// VstupGridAdderDecorator.
    	factory = new VstupGridAdderDecorator<NavstevnikAgent>(factory, grid, location);
    }

	public void setMaxInstance(int maxInstance) {
		this.maxInstance = maxInstance;
	}
}
