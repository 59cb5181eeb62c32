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
		double raakaVahinko = nykyVoima / 7d;
		String kuvaus = new StringBuilder(String.valueOf(kayttaja.annaNimi())).append(" hehkuu sietämätöntä ").append("kuumuutta.").toString();
		for(Olento o : uhrit) {
			if(o.onElossa()) {
				int vahinko = o.otaVahinkoa(raakaVahinko);
				kuvaus += new StringBuilder("<br>").append(o.annaNimi()).append(" palaa ").append(vahinko).append(" pisteen verran.").toString();
			}
		}
		return kuvaus;
	}

}
