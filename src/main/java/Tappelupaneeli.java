/*
 * Swing view for a fight: commentary and the selected creature's stats in the centre, action
 * buttons in a card-layout menu at the bottom, character images on the left and opponent images on
 * the right. It reads the fight's creature lists once in its constructor to build buttons and
 * images, so the fight's opponents and characters must exist first. Button clicks go to
 * Tappelukuuntelija, which decides by button text whether to escape, continue, quit or use a skill
 * and then calls back into the fight. Image clicks go to Olentokuuntelija, which changes the
 * selected creature that skills receive as their target, while the fight calls the show methods to
 * switch the visible menu card.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Tappelupaneeli extends Pelipaneeli {
    /**
     * Keyed by button identity, since JButton keeps Object's equals; holds only skill buttons,
     * because the three fixed buttons are handled before any lookup.
     */
    private Map<JButton, Taito> nappuloidenTaidot;
    private Tappelu tappelu;
    private JLabel selostus;
    private JLabel olentoKuvaus;
    private JPanel menu;
    private JPanel hahmoKuvaPaneeli;
    private JPanel vihollisKuvaPaneeli;
    /**
     * Every image, characters first then opponents, refreshed together by paivitaKuvaPaneelit.
     */
    private List<OlentoLabel> olentoKuvat;
    private OlentoLabel valittuKuva; // Klikkaamalla valittu olento
    private static final String PAKONAPPI = "Pakene";
    private static final String JATKANAPPI = "Jatka";
    private static final String LOPETANAPPI = "Lopeta";

    public Tappelupaneeli(Tappelu tappelu) {
        this.tappelu = tappelu;
        olentoKuvat = new ArrayList<OlentoLabel>();
        nappuloidenTaidot = new HashMap<JButton, Taito>();
        this.setBackground(new Color(105, 125, 140));
        this.setLayout(new BorderLayout());

        // Tekstiruudut
        JPanel tekstiPaneeli = new JPanel();
        tekstiPaneeli.setBackground(getBackground());
        tekstiPaneeli.setLayout(new BoxLayout(tekstiPaneeli, BoxLayout.Y_AXIS));
        tekstiPaneeli.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        selostus = luoSelostus();
        olentoKuvaus = luoKuvaus();

        tekstiPaneeli.add(selostus);
        tekstiPaneeli.add(Box.createVerticalGlue());
        tekstiPaneeli.add(olentoKuvaus);
        tekstiPaneeli.add(Box.createVerticalGlue());
        add(tekstiPaneeli, BorderLayout.CENTER);

        // Toimintonapit
        menu = luoMenu();
        add(menu, BorderLayout.SOUTH);

        // Hahmojen kuvat
        hahmoKuvaPaneeli = luoHahmoKuvaPaneeli();
        vihollisKuvaPaneeli = luoVihollisKuvaPaneeli();
        add(hahmoKuvaPaneeli, BorderLayout.WEST);
        add(vihollisKuvaPaneeli, BorderLayout.EAST);
    }

    private JLabel luoSelostus() {
        // Placeholder text; the fight replaces it right after construction through asetaSelostus.
        JLabel selostus = new JLabel("<html><body>Taistelu alkaa!</body></html>");
        selostus.setFont(new Font("Arial", Font.BOLD, 14));
        selostus.setHorizontalAlignment(SwingConstants.CENTER);
        // Text sits above any icon, which is how the reward item's image appears below the victory
        // text.
        selostus.setVerticalTextPosition(SwingConstants.TOP);
        selostus.setHorizontalTextPosition(SwingConstants.CENTER);
        selostus.setPreferredSize(new Dimension(10, 180));

        return selostus;
    }

    private JLabel luoKuvaus() {
        JLabel kuvaus = new JLabel();
        kuvaus.setFont(new Font("Arial", Font.PLAIN, 12));
        kuvaus.setHorizontalAlignment(SwingConstants.CENTER);
        return kuvaus;
    }

    /*
     * Toimintopainikkeet korttipinossa: jatkonappi, tappelun päätyttyä
     * näytettävä lopetusnappi sekä jokaiselle hahmolle oma paneeli
     * taitonappeineen ja pakonappeineen. Näkyvillä on kerrallaan vain yksi.
     */
    private JPanel luoMenu() {
        JPanel menu = new JPanel();
        menu.setLayout(new CardLayout());
        menu.setBackground(this.getBackground());

        // Vihollisen painikkeet
        JPanel vihollispaneeli = new JPanel();
        vihollispaneeli.setBackground(menu.getBackground());
        vihollispaneeli.add(luoMenuNappi(JATKANAPPI));
        // Card names double as the button texts the listener checks for, and each character's card
        // is named after the character, which pelaajanVuoro relies on.
        menu.add(vihollispaneeli, JATKANAPPI);

        // Tappelun päättyessä näytettävä paneeli
        JPanel lopetuspaneeli = new JPanel();
        lopetuspaneeli.setBackground(menu.getBackground());
        JButton lopetusNappi = luoMenuNappi(LOPETANAPPI);
        lopetuspaneeli.add(lopetusNappi);
        menu.add(lopetuspaneeli, LOPETANAPPI);

        // Hahmojen painikkeet
        for (Olento o : tappelu.annaHahmot()) {
            JPanel hahmopaneeli = new JPanel();
            hahmopaneeli.setBackground(menu.getBackground());
            for (Taito taito : o.annaTaidot()) {
                JButton taitoNappi = luoMenuNappi(taito.annaNimi());
                // Registering the button lets the listener find the skill behind a click.
                nappuloidenTaidot.put(taitoNappi, taito);
                hahmopaneeli.add(taitoNappi);
            }

            // Every character card ends with its own escape button, all sharing the PAKONAPPI
            // text.
            hahmopaneeli.add(luoMenuNappi(PAKONAPPI));
            menu.add(hahmopaneeli, o.annaNimi());
        }

        return menu;
    }

    private JButton luoMenuNappi(String teksti) {
        JButton nappi = Ikkuna.luoNappi(teksti);
        nappi.addActionListener(new Tappelukuuntelija());

        return nappi;
    }

    private JPanel luoHahmoKuvaPaneeli() {
        JPanel kuvapaneeli = new JPanel();
        kuvapaneeli.setBackground(getBackground());
        kuvapaneeli.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
        kuvapaneeli.setLayout(new BoxLayout(kuvapaneeli, BoxLayout.Y_AXIS));

        kuvapaneeli.add(Box.createVerticalGlue());
        for (Olento o : tappelu.annaHahmot()) {
            OlentoLabel l = new OlentoLabel(o);
            l.setHorizontalAlignment(SwingConstants.CENTER);
            // Characters and opponents get the same click handling, so either side can be selected
            // as a target.
            l.addMouseListener(new Olentokuuntelija());
            olentoKuvat.add(l);
            kuvapaneeli.add(l);
        }
        kuvapaneeli.add(Box.createVerticalGlue());

        return kuvapaneeli;
    }

    private JPanel luoVihollisKuvaPaneeli() {
        JPanel kuvapaneeli = new JPanel();
        kuvapaneeli.setBackground(getBackground());
        kuvapaneeli.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
        kuvapaneeli.setLayout(new BoxLayout(kuvapaneeli, BoxLayout.Y_AXIS));

        kuvapaneeli.add(Box.createVerticalGlue());
        for (Olento o : tappelu.annaVastustajat()) {
            OlentoLabel l = new OlentoLabel(o);
            l.setHorizontalAlignment(SwingConstants.CENTER);
            l.addMouseListener(new Olentokuuntelija());
            olentoKuvat.add(l);
            kuvapaneeli.add(l);
        }
        kuvapaneeli.add(Box.createVerticalGlue());

        return kuvapaneeli;
    }

    public OlentoLabel annaValittuKuva() {
        return valittuKuva;
    }

    public void paivitaKuvaPaneelit() {
        for (OlentoLabel l : olentoKuvat) {
            l.paivita();
        }
    }

    /*
     * null tyhjentää selostuksen.
     */
    public void asetaSelostus(String teksti) {
        // The icon is cleared on every text change, so the two-argument overload must set its icon
        // after this call.
        selostus.setIcon(null);
        String selostus = teksti;
        if (teksti != null) {
            // Example: "Pako ei onnistunut!" becomes <html><body><center>Pako ei
            // onnistunut!</center></body></html>; text already carrying these wrappers, as from
            // lisaaSelostus, is kept as is.
            if (!teksti.startsWith("<html><body>")) {
                selostus = "<html><body><center>" + selostus;
            }
            if (!teksti.endsWith("</center></body></html>")) {
                selostus += "</center></body></html>";
            }
        }
        this.selostus.setText(selostus);
    }

    public void asetaSelostus(String teksti, Icon kuva) {
        asetaSelostus(teksti);
        selostus.setIcon(kuva);
    }

    public void lisaaSelostus(String teksti) {
        // Works on the label's current HTML: the closing tags are cut off, the new text is
        // appended, and the closing tags are restored.
        String uusiSelostus = selostus.getText();
        if (uusiSelostus == null) {
            uusiSelostus = "";
        }
        if (uusiSelostus.endsWith("</center></body></html>")) {
            int loppu = uusiSelostus.length()
                    - "</center></body></html>".length();
            uusiSelostus = uusiSelostus.substring(0, loppu);
        }
        uusiSelostus += teksti + "</center></body></html>";
        // Going through asetaSelostus also clears any icon, such as the reward image.
        asetaSelostus(uusiSelostus);
    }

    public void asetaOlentoKuvaus(Olento o) {
        if (o == null) {
            olentoKuvaus.setText(null);
        } else {
            String kuvaus = "<html><body><center><b>"
                    + o.annaNimi()
                    + "</b>";
            if (o.onMyrkytetty()) {
                kuvaus += "<br>MYRKYTETTY";
            }
            kuvaus
                    += "<br>Seuraava vuoro: "
                    + o.annaPyoristettySeuraavaVuoro() + " sekuntia"
                    + "<br>Elinvoima: " + o.annaElinvoima() + " / " + o.annaAlkuelinvoima()
                    + "<br>Voima: " + o.annaVoima();
            // A modifier is shown only when non-zero; a positive one gets an explicit plus and a
            // negative one already carries its minus, so strength 10 with -2 reads "Voima: 10 -2".
            if (o.annaVoimavaikutus() > 0) {
                kuvaus += " +" + o.annaVoimavaikutus();
            }
            if (o.annaVoimavaikutus() < 0) {
                kuvaus += " " + o.annaVoimavaikutus();
            }
            kuvaus += "<br>Puolustus: " + o.annaPuolustus();
            if (o.annaPuolustusvaikutus() > 0) {
                kuvaus += " +" + o.annaPuolustusvaikutus();
            }
            if (o.annaPuolustusvaikutus() < 0) {
                kuvaus += " " + o.annaPuolustusvaikutus();
            }
            kuvaus += "<br>Nopeus: " + o.annaNopeus();
            if (o.annaNopeusvaikutus() > 0) {
                kuvaus += " +" + o.annaNopeusvaikutus();
            }
            if (o.annaNopeusvaikutus() < 0) {
                kuvaus += " " + o.annaNopeusvaikutus();
            }

            kuvaus += "</center></body></html>";

            olentoKuvaus.setText(kuvaus);
        }
    }

    public void paivitaOlentoKuvaus() {
        // Rebuilds the description from the currently selected creature; with no selection the
        // text is cleared.
        asetaOlentoKuvaus(tappelu.annaValittuOlento());
    }

    public void pelaajanVuoro(Hahmo h) {
        // Images are refreshed on every menu switch so vitality changes from the previous turn
        // show.
        paivitaKuvaPaneelit();
        asetaSelostus("Vuorossa " + h.annaNimi());

        CardLayout kortit = (CardLayout) menu.getLayout();
        // Shows the card named after the character, so the buttons match that character's skills.
        kortit.show(menu, h.annaNimi());
    }

    public void naytaJatkaNappi() {
        paivitaKuvaPaneelit();
        CardLayout kortit = (CardLayout) menu.getLayout();
        // Shown at the start and after every ended turn, so the next continue click calls
        // seuraavaVuoro.
        kortit.show(menu, JATKANAPPI);

    }

    public void naytaLopetusNappi() {
        paivitaKuvaPaneelit();
        CardLayout kortit = (CardLayout) menu.getLayout();
        // Once shown, only the quit button remains, which calls palaaPutkikenttaan.
        kortit.show(menu, LOPETANAPPI);
    }

    public class Tappelukuuntelija implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Read at click time, so the action applies to whoever holds the turn now.
            Olento olento = tappelu.annaVuorollinenOlento();
            JButton nappula = (JButton) e.getSource();

            if (nappula.getText().equals(PAKONAPPI)) {
                tappelu.koitaPaeta();
                return;
            }

            if (nappula.getText().equals(JATKANAPPI)) {
                // Vihollisen vuoro pelataan ja päätetään heti
                if (olento instanceof Hahmo) {
                    tappelu.seuraavaVuoro();
                } else {
                    tappelu.seuraavaVuoro();
                    tappelu.lopetaVuoro();
                }
                return;
            }

            if (nappula.getText().equals(LOPETANAPPI)) {
                tappelu.annaMoottori().palaaPutkikenttaan();
                return;
            }

            Taito taito = nappuloidenTaidot.get(nappula);
            String tapahtuma;
            try {
                // The actor is the turn holder and the target is the clicked creature, which is
                // null until an image has been clicked.
                tapahtuma = taito.toimi(tappelu, olento, tappelu.annaValittuOlento());
            } catch (PuuttuvaKohdePoikkeus p) {
                // A missing target leaves the turn open: only the message is shown, so the player
                // can click a target and press the skill again.
                tapahtuma = p.getMessage();
                asetaSelostus(tapahtuma);
                return;
            }
            asetaSelostus(tapahtuma);
            tappelu.lopetaVuoro();
        }
    }

    public class Olentokuuntelija extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            // Valinta siirtyy klikattuun olentoon
            OlentoLabel vanha = annaValittuKuva();
            // Only one image is marked at a time; the previous one is unmarked before the clicked
            // one is selected.
            if (vanha != null) {
                vanha.valitse(false);
            }
            OlentoLabel l = (OlentoLabel) e.getSource();
            valittuKuva = l;
            asetaOlentoKuvaus(l.annaOlento());
            l.valitse(true);
        }
    }

}
