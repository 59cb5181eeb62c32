/**
 * Rest-stop option carrying a money change; rahaKulutettu zeroes it so later reads report no
 * change.
 */
public class RahaKohde extends TaukopaikkaKohde {
	private int muutos;
	
	public RahaKohde(String teksti, int muutos) {
		super(teksti);
		this.muutos = muutos;
	}
	
	public int annaMuutos() {
		return muutos;
	}
	
	public void rahaKulutettu() {
		muutos = 0;
	}

}
