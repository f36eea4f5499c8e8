/*
 * Builds the AtpSelnono workflow in its NOVA_CELA_KOLA variant, given to ZakaznikCelaSada.
 */
package selnono.technologicalprocess;

public class AtpNovaKola extends AtpSelnono {

	public AtpNovaKola() {
		super(AtpSelnonoService.NOVA_CELA_KOLA);
	}
}
