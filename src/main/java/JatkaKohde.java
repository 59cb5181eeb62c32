/*
 * A rest-stop entry with no text whose image is labelled for continuing the journey.
 */
import javax.swing.ImageIcon;

public class JatkaKohde extends TaukopaikkaKohde
{
    public JatkaKohde()
    {
        super("", new ImageIcon("tauko_jatka.gif"), "Jatka matkaa");
    }
}
