import javax.swing.ImageIcon;

/**
 * Taukopaikan kohde, jossa hahmot lepäävät ja parantuvat.
 */
public class ParannusKohde extends TaukopaikkaKohde {
    
    /**
     * Luo parannuskohteen taukopaikkaan.
     */
    public ParannusKohde() {
        // All content is fixed. The class adds no behaviour of its own.
        super("Muutama tunti lepoa tekee ihmeitä.", 
                new ImageIcon("tauko_paranna.gif"), 
                "Lepää ja paranna haavoittuneet.");
    }

}
