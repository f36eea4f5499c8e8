/*
 * Builds the AtpSelnono workflow in its PREZUTI_DISKU_KOL variant, given to ZakaznikJedenPar.
 */
package selnono.technologicalprocess;

public class AtpPrezutiKol extends AtpSelnono {

	public AtpPrezutiKol() {
		super(AtpSelnonoService.PREZUTI_DISKU_KOL);
	}
}
