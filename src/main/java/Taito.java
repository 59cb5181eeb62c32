/*
 * Base for serializable combat skills. Subclasses set nimi and implement toimi, which acts within
 * a fight and returns a text describing it, throwing PuuttuvaKohdePoikkeus when a needed target is
 * missing.
 */
import java.io.Serializable;
import java.util.Random;

public abstract class Taito implements Serializable {
	protected String nimi;
	protected final static Random rand = new Random();
	
	abstract String toimi(Tappelu tappelu, Olento kayttaja, Olento kohde) throws PuuttuvaKohdePoikkeus;
	
	public String annaNimi() {
		return nimi;
	}

}
