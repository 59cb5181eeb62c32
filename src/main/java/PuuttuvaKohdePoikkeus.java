/**
 * Checked exception for an action that lacks a target; its default message asks the player to
 * choose one.
 */
class PuuttuvaKohdePoikkeus extends Exception {
	public PuuttuvaKohdePoikkeus() {
		super("Valitse kohde!");
	}
	
	public PuuttuvaKohdePoikkeus(String viesti) {
		super(viesti);
	}
}
