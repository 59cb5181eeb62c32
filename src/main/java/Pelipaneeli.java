/*
 * Abstract black, opaque base for the game screens, preferring 600 by 450 pixels; its toString
 * gives each subclass a fixed name, such as the one Pelimoottori passes to naytaPelipaneeli.
 */
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Mahdollistaa erilaisten paneelien näyttämisen samalla alueella.
 */
public abstract class Pelipaneeli extends JPanel {
    
    public static final int LEVEYS = 600;
    public static final int KORKEUS = 450;
    
    /**
     * Luo pelipaneelin.
     */
    public Pelipaneeli() {
        setOpaque(true);
        setBackground(Color.BLACK);
        setPreferredSize(new Dimension(LEVEYS, KORKEUS));
        // Width stays capped at 600, while height may grow to 450 + 350 = 800.
        setMaximumSize(new Dimension(LEVEYS, KORKEUS + 350));
    }
    
    /**
     * Palauttaa tiedon paneelin olemuksesta.
     * 
     * @return paneelin tiedon merkkijonona
     */
    @Override
    public String toString() {
        // Any other subclass falls through to the generic name.
        if (this instanceof Putkikenttapaneeli)
            return "Putkikenttapaneeli";
        if (this instanceof Tappelupaneeli)
            return "Tappelupaneeli";
        if (this instanceof Taukopaikkapaneeli)
            return "Taukopaikkapaneeli";
        return "Pelipaneeli";
    }
    
}
