/*
 * Draws every agent as a filled 5 by 5 rectangle. Its colour is red for an ISignalizable agent
 * signalling that it is leaving, otherwise the agent's own colour if it is IColorable, otherwise
 * blue.
 */
package jallavia.visualization;

import java.awt.Color;

import repast.simphony.visualizationOGL2D.DefaultStyleOGL2D;

import saf.v3d.scene.VSpatial;

import jallavia.intf.IColorable;
import jallavia.intf.ISignalizable;

public class AgentOGL2D extends  DefaultStyleOGL2D {
    private static final Color leavingAgent = Color.RED;

    @Override
    public VSpatial getVSpatial(Object agent, VSpatial spatial) {
        // The passed spatial is ignored and a new rectangle is built on each call.
        spatial = shapeFactory.createRectangle(5, 5, true);
        return spatial;
    }

    @Override
    public Color getColor(Object agent) {
        // The leaving check comes first, so red overrides an IColorable agent's own colour.
        if(agent instanceof ISignalizable) {
            ISignalizable iElem = (ISignalizable) agent;
            if(iElem.isSignalizatingLeaving()) {
                return leavingAgent;
            }
        }
        if (agent instanceof IColorable) {
            IColorable iElem = (IColorable) agent;
            return iElem.getColor();
        }
        return Color.BLUE;
    }
}
