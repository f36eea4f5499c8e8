// Stand-in of Repast Simphony written for this project: a shape of the display; nothing draws it here.
package saf.v3d.scene;

public class VSpatial {
}
