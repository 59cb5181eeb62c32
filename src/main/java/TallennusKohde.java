import javax.swing.ImageIcon;

/**
 * Rest-stop option for saving, built with the text shown afterwards, its icon and its menu label.
 */
public class TallennusKohde extends TaukopaikkaKohde {
	
	public TallennusKohde() {
		super("Peli tallennettu.", new ImageIcon("tauko_tallenna.gif"), "Tallenna peli.");
	}

}
