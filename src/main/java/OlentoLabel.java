import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * Yhden olennon esiintymistä esittävä JLabel.
 */
public class OlentoLabel extends JLabel {
    
    private Olento olento;
    private static final Border tyhjaReuna = BorderFactory.createEmptyBorder(2, 2, 2, 2);
    /**
     * Same width as the selected matte border, so toggling the selection does not change the
     * label's size or shift its contents.
     */
    private static final Border eiValittuReuna = BorderFactory.createEmptyBorder(2, 2, 2, 2);
    private static final Border valittuReuna = BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(240, 240, 240));
    
    /**
     * Luo olennon näkyvän esiintymän.
     * 
     * @param olento olento, jonka esiintymän label on
     */
    public OlentoLabel(Olento olento) {
        this.olento = olento;
        setIconTextGap(1);
        setFont(new Font("Arial", Font.PLAIN, 12));
        setHorizontalTextPosition(JLabel.CENTER);
        setVerticalTextPosition(JLabel.BOTTOM);
        setAlignmentX(JComponent.CENTER_ALIGNMENT);
        setIcon(olento.annaKuva());
        // paivita may swap in the dead image, so it must run after setIcon. Otherwise the live
        // image would overwrite it.
        paivita();
        setBorder(BorderFactory.createCompoundBorder(eiValittuReuna, tyhjaReuna));
    }
    
    /**
     * Palauttaa olennon, jonka esiintymästä on kyse.
     * 
     * @return olento
     */
    public Olento annaOlento() {
        return olento;
    }
    
    /**
     * Merkitään labelille hahmon elinvoima ja seuraava vuoro.
     */    
    public void paivita() {
        double vuoro = olento.annaPyoristettySeuraavaVuoro();
        // HTML lets the name, turn and HP sit on separate centered lines inside a JLabel.
        String teksti = "<html><body><center>" + olento.annaNimi();
        if (olento.onElossa()) // älä näy kuolleilla
            teksti += " (" + vuoro + ")";
        // Hahmo is excluded here, so only non-hero creatures show HP.
        if (!(olento instanceof Hahmo)) // HP näytetään vain muille kuin hahmoille
            teksti += "<br>HP: " + olento.annaElinvoima() + " / " + olento.annaAlkuelinvoima();
        teksti += "</center></body></html>";
        
        setText(teksti);
        // kuolleelle olennolle vaihdetaan kuolleen kuva
        if (!olento.onElossa())
            setIcon(new ImageIcon("olento_kuollut.png"));
    }
    
    /**
     * Muuttaa reunaa sen mukaan, onko tämän labelin olento valittu.
     * 
     * @param valittu true, jos olento valitaan
     */
    public void valitse(boolean valittu) {
        // Each call builds a new compound border. The static fields provide only its outer and
        // inner parts.
        if (valittu)
            setBorder(BorderFactory.createCompoundBorder(valittuReuna, tyhjaReuna));
        else
            setBorder(BorderFactory.createCompoundBorder(eiValittuReuna, tyhjaReuna));
    }

}
