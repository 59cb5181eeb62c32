/*
 * Area skill that ignores the chosen target and burns every living member of the opposing side.
 * Hahmo users hit the opponents, and any other user hits the characters.
 */
import java.util.List;

public class Roihahda extends Taito {
	
	public Roihahda() {
		nimi = "Roihahda";
	}

	@Override
	public String toimi(Tappelu tappelu, Olento kayttaja, Olento kohde)
			throws PuuttuvaKohdePoikkeus {
		List<Olento> uhrit;
		if(kayttaja instanceof Hahmo) {
			uhrit = tappelu.annaVastustajat();
		}
		else {
			uhrit = tappelu.annaHahmot();
		}
		int nykyVoima = kayttaja.annaVoima() + kayttaja.annaVoimavaikutus();
		// Raw damage is one seventh of current strength, for example strength 20 plus effect 8
		// gives 4.0. The amount reported comes back from otaVahinkoa.
		double raakaVahinko = nykyVoima / 7d;
		String kuvaus = kayttaja.annaNimi() + " hehkuu sietämätöntä kuumuutta.";
		for(Olento o : uhrit) {
			if(o.onElossa()) {
				int vahinko = o.otaVahinkoa(raakaVahinko);
				kuvaus += "<br>" + o.annaNimi() + " palaa " + vahinko + " pisteen verran.";
			}
		}
		return kuvaus;
	}

}
