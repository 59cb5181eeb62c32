/*
 * Builds a Swing panel for a Taukopaikka: a header box with a description label above a row of
 * clickable icons, one per item from the paikka, and a commentary box below. It paints a
 * background colour and an image anchored near the bottom. The inner mouse listener ties these
 * parts together. Hovering an icon shows its ImageIcon description in the header, and clicking
 * passes that icon back to the paikka. Other code can fill the commentary box through
 * naytaTapahtuma. The background image file is read at most once per instance, during
 * construction.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Oliot säilyttävät grafiikkaa taukopaikkojen toiminnoista.
 */
public class Taukopaikkapaneeli extends Pelipaneeli {
    
    private Taukopaikka paikka;
    private File taustakuvaTiedosto;
    private transient Image taustakuva;
    /**
     * Guard flag: once set, annaTaustakuva returns the cached taustakuva field instead of reading
     * the file again.
     */
    private transient boolean taustakuvaLuettu;
    private JLabel kuvaus; 
    private JPanel nappulat; 
    private JPanel selostusPaneeli;
    private JLabel selostus; 
    
    /** 
     * Luo paneelin.
     */    
    public Taukopaikkapaneeli(Taukopaikka paikka, File taustakuva, Color taustavari){
        this.paikka = paikka;
        taustakuvaTiedosto = taustakuva;
        // The first call sets the flag and returns the image read from the file. Storing it here
        // is what later calls return.
        this.taustakuva = annaTaustakuva();
        
        setBackground(taustavari);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));
        
        // Yläosa
        JPanel menu = new JPanel(new BorderLayout());
        menu.setBackground(taustavari.brighter());
        Border tyhjaReuna = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        // The outer border is a 1px line in the darker colour, and the inner empty border adds 2px
        // of padding inside it.
        Border nakyvaReuna = BorderFactory.createMatteBorder(1, 1, 1, 1, taustavari.darker());
        menu.setBorder(BorderFactory.createCompoundBorder(nakyvaReuna, tyhjaReuna));
        // The default text is HTML holding only a line break, so the label keeps a blank line when
        // no item is hovered.
        kuvaus = new JLabel(annaOletusTeksti());
        kuvaus.setForeground(Color.BLACK);
        kuvaus.setFont(new Font("Arial", Font.BOLD, 12));
        kuvaus.setBorder(BorderFactory.createEmptyBorder(1, 1, 4, 1));
        kuvaus.setHorizontalAlignment(JLabel.CENTER);
        nappulat = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 2));
        nappulat.setBackground(menu.getBackground());
        
        // Lisää kohteet
        for (TaukopaikkaKohde kohde : this.paikka.annaKohteet()) {
            lisaaKohde(kohde);
        }
        
        // Alaosa
        selostusPaneeli = new JPanel();
        selostusPaneeli.setLayout(new BoxLayout(selostusPaneeli, BoxLayout.Y_AXIS));
        selostusPaneeli.setBackground(getBackground());
        selostus = new JLabel();
        selostus.setAlignmentX(0.5f);
        selostus.setHorizontalTextPosition(JLabel.CENTER);
        selostus.setForeground(Color.BLACK);
        selostus.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        selostus.setVerticalTextPosition(JLabel.BOTTOM);
        selostus.setHorizontalTextPosition(JLabel.CENTER);
        selostus.setFont(new Font("Arial", Font.PLAIN, 14));

        // Lisää selostus
        selostusPaneeli.add(selostus);

        // The maximum sizes stop the vertical BoxLayout from stretching both boxes to the full
        // panel width. Alignment 0.5 centres them.
        menu.setMaximumSize(new Dimension(500, 80));
        selostusPaneeli.setMaximumSize(new Dimension(500, 100));

        selostusPaneeli.setAlignmentX(0.5f);
        menu.setAlignmentX(0.5f);

        menu.add(kuvaus, BorderLayout.NORTH);
        menu.add(nappulat);
        add(menu);
        // Adds a fixed 10px gap between the boxes, and the trailing glue keeps both boxes at the
        // top.
        add(Box.createRigidArea(new Dimension(1, 10)));
        add(selostusPaneeli);
        add(Box.createVerticalGlue());
    }

    
    public String annaOletusTeksti() {
        return "<html><body><br></body></html>";
    }
    
    
    /**
     * Hakee taustakuvan.
     * @return taustakuva
     */
    public Image annaTaustakuva() {
        // After the first call this returns the cached value, which stays null if that first read
        // failed.
        if (taustakuvaLuettu) return taustakuva;
        taustakuvaLuettu = true; // tiedosto luetaan vain kerran
        if (taustakuvaTiedosto != null) {
            try {
                return ImageIO.read(taustakuvaTiedosto);
            } catch (IOException ex) {
                // A read failure is reported through the engine's window, and null is returned.
                // The flag is already set, so no retry happens.
                paikka.annaMoottori().annaIkkuna().naytaVirheIlmoitus(new IOException("Kentän grafiikan lataaminen epäonnistui."));
                return null;
            }
        } 
        return null;
    }

    
    /**
     * Asettaa tekstikentän
     * sisällön.
     * @param teksti kentän sisältö
     */
    public void asetaKuvaus(String teksti) {
        kuvaus.setText(teksti);
    }
    
    /**
     * 
     * Asettaa selostuslaatikon 
     * sisällön.
     * 
     * @param teksti selostuksen teksti
     */
    public void naytaTapahtuma(String teksti) {
        // Clears any earlier icon so a text-only event does not show a leftover image.
        selostus.setIcon(null);
        // The commentary box has no border until the first event is shown.
        selostusPaneeli.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, getBackground().brighter()));
        selostus.setText(teksti);
    }
    
    /**
     * 
     * Asettaa selostuslaatikon 
     * sisällön.
     * 
     * @param teksti selostuksen teksti
     * @param kuva selostuksen kuva
     */
    public void naytaTapahtuma(String teksti, ImageIcon kuva) {
        selostusPaneeli.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, getBackground().brighter()));
        selostus.setText(teksti);
        selostus.setIcon(kuva);
    }

    
    /**
     *
     * Tekee uuden kohdelaatikon.
     */
    public void lisaaKohde(TaukopaikkaKohde kohde) {
        ImageIcon kuva = kohde.annaKuva();
        JLabel kuvaLaatikko = new JLabel(kuva);
        // Every icon label gets its own listener. It relies on the label's icon being an
        // ImageIcon, whose description becomes the hover text.
        kuvaLaatikko.addMouseListener(new Taukopaikkakuuntelija());
        kuvaLaatikko.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        nappulat.add(kuvaLaatikko);
    }

    
    /**
     * Piirtää taustavärin ja 
     * taustakuvan.
     *
     * @param g grafiikka-olio
     */
    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
  
        g2d.setColor(getBackground());
        // The whole area is filled by hand because super.paintComponent is not called.
        g2d.fill(new Rectangle(0, 0, getWidth(), getHeight()));
       
        // The image's top edge sits 250px above the bottom. For example, with a height of 600 it
        // is drawn at y=350, so a 250px tall image reaches exactly the bottom.
        g2d.drawImage(annaTaustakuva(), 0, getHeight() - 250, null);
    }
    

    /**
     * 
     * Hoitaa tapahtumia komponentille.
     * (Hiiren liikkeet)
     * 
     */
    private class Taukopaikkakuuntelija extends MouseAdapter
    {
        /**
         * Hiiri kohteen päällä.
         */
        @Override
        public void mouseEntered(MouseEvent e) {
            // The casts hold for labels created in lisaaKohde, which always carry an ImageIcon.
            JLabel laatikko = (JLabel)e.getSource();
            ImageIcon kuva = (ImageIcon) laatikko.getIcon();
            asetaKuvaus(kuva.getDescription());
        }
        
        /**
         * Hiiri poistuu kohteen päältä.
         */
        @Override
        public void mouseExited(MouseEvent e) {
            asetaKuvaus(annaOletusTeksti());
        }
        
        /**
         * Klikkaus kohteen päällä.
         */
        @Override
        public void mouseClicked(MouseEvent e) {
            JLabel laatikko = (JLabel)e.getSource();
            ImageIcon kuva = (ImageIcon) laatikko.getIcon();
            // The icon object itself is what tells the paikka which item was chosen.
            paikka.kohdeValittu(kuva);
        }
    }
}
