/**
 * Playable character Raa with sprite olento_raa.png, four numeric stats passed to Hahmo, and the
 * skills Lyo and Myrkyta; genetiivi returns the possessive name.
 */
public class Raa extends Hahmo {
	
	public Raa(Pelimoottori peli) {
		super("Raa", "olento_raa.png", 80, 15, 90, 85, peli);
		taidot = new Taito[] { new Lyo(), new Myrkyta() };
	}

	@Override
	public String genetiivi() {
		return "Raan";
	}

}
