/*
 * A rest-stop entry with no text whose image carries the description "Sisään sairaalaan".
 */
import javax.swing.ImageIcon;

public class LopetusKohde extends TaukopaikkaKohde
{
    public LopetusKohde()
    {
        super("");
        // Sets the inherited kuva field directly instead of passing the image to the superclass
        // constructor.
        kuva = new ImageIcon("tauko_lopetus.gif");
        kuva.setDescription("Sisään sairaalaan");
    }
}
