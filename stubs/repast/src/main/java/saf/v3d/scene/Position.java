// Stand-in of Repast Simphony written for this project: where a label stands.
package saf.v3d.scene;

public enum Position {
	NORTH
}
