/*
 * Builds a vertical story screen with an icon label at the top, a light-coloured HTML text label
 * and one button whose ActionListener comes from the caller. The public static HTML strings hold
 * the story screens and the help text that callers pass in as the text argument. The six-argument
 * constructor first runs the three-argument one and then overrides the background, the text
 * colour, the button colour and the icon. It therefore relies on the kuva, tekstiKentta and
 * nappula fields that the three-argument constructor has already set. annaTekstikentta hands out
 * the live text label so callers can change it after construction.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Tarinapaneeli näyttää tarinatekstin, kuvan ja napin, jolla peliä jatketaan.
 */


// ---------------------------------------------------------------------------
public class Tarinapaneeli extends Pelipaneeli {

  // ----------------
  // Vakioesitykset 
  // ----------------
 
  /**
   * Esitys 1:
   * Pelin alkutarina
   */
  public static String ALKU = "<html><body><center>" +
                              "Marcus oli matkalla töihin lääkäriasemalle kaupungin lamppujen  " +
                              "alkaessa hitaasti syttyä uuden aamun merkiksi. <br>" +
                              "<br>" +
                              "Ennen viimeistä pysäkkiä metrosilta sortui.<br>" +
                              "<br>" +
                              "<br>" +
                              "Metron oli täytynyt rikkoa myös alempi kerros, sillä herättyään Marcus löysi itsensä " +
                              "yksin vanhan kaupungin hämyisistä slummeista.<br>" +
                              "<br>" +
                              "Slummeiksi kutsuttiin kaikkia niitä hylättyjä ja rapistuneita kaupungin osia, jotka " +
                              "oltiin poistettu käytöstä, kun päälle oli rakennettu uusia. Siellä asui vain yhteiskunnan " +
                              "hylkiöitä, ja siksi kaupunki oli eristäytynyt juuristaan katkaisemalla sähkön ja sulkemalla " +
                              "harvat hätäreitit kerroksesta toiseen." +
                              "</center></body></html>";

  /**
   * Esitys 2:
   * Matkalaisten kuolemaa symboloiva esitys
   */
  public static String KUOLEMA = "<html><body><center>" +
                                 "'There are more dead people than living. And their numbers are increasing. " +
                                 "The living are getting rarer.'<br>" +
                                 "<i>- Eugene Ionesco (Rhinoceros)</i> <br>" +
                                 "<br>" +
                                 "<br></center></body></html>";

  /**
   * Esitys 3:
   * Surkea loppu
   */
  public static String LOPPU_SURKEA = "<html><body><center>" +
                                      "Marcus kumppaneineen saapuu sairaalaan matkan rähjäännyttäminä. " +
                                      "Heidät ohjataan pitkän jonon päähän, mutta Raa saa jäädä ulkopuolelle.<br>" +
                                      "<br>" +
                                      "Sairaala on täynnä väkeä - haavoittuneita, sairaita, nälkäisiä.. " +
                                      "Siitäkin huolimatta, että moni kertoo jääneensä sortuman alle, " +
                                      "metro-onnettomuutta ei hoitajien mukaan koskaan tapahtunutkaan. <br>" +
                                      "<br>" +
                                      "Marcukselle tulee hyvin pian selväksi, ettei kukaan usko hänen tarinaansa. " +
                                      "Lääkärit, joilta hän yrittää kysellä reittiä takaisin kaupunkiin ainoastaan " +
                                      "toteavat, että ovat kuulleet parempiakin sepityksiä.<br>" +
                                      "<br>" +
                                      "Cruimin yritys lahjoa eräs hoitaja johtaa vain siihen, että heidät heitetään " +
                                      "ulos sairaalasta. Heidi saa jäädä yksin jonottaman vuoroaan." +
                                      "</center></body></html>";

  /**
   * Esitys 4:
   * Loistava loppu
   */
  public static String LOPPU_LOISTAVA = "<html><body><center>" +
                                        "Marcus kumppaneineen saapuu sairaalaan matkan rähjäännyttäminä. " +
                                        "Heidät ohjataan pitkän jonon päähän.<br>" +
                                        "<br>" +
                                        "Sairaala on täynnä väkeä - sairaita, sortuman alta selvinneitä, nälkäisiä. " +
                                        "Tungoksesta huolimatta metro-onnettomuutta ei hoitajien mukaan " +
                                        "koskaan tapahtunutkaan.<br>" +
                                        "<br>" +
                                        "Kyselyihinsä kaupunkiin paluusta Marcus saa tylyn vastauksen. Hänen tarinaansa " +
                                        "ei uskota todeksi.<br>" +
                                        "<br>" +
                                        "Cruim kuitenkin löytää hoitajan, joka on heidän matkalla keräämiään rahoja " +
                                        "vastaan valmis paitsi ottamaan Heidin jonon ohi hoitoon, myös järjestämään " +
                                        "Marcukselle ja Cruimille passit kaupunkiin. <br>" +
                                        "<br>" +
                                        "Hississä matkalla ylös Marcus huokaa helpotuksesta." +
                                        "</center></body></html>";

  /**
   * Esitys 5:
   * Hyvä loppu
   */
  public static String LOPPU_HYVA = "<html><body><center>" +
                                    "Marcus kumppaneineen saapuu sairaalaan matkan rähjäännyttäminä. " +
                                    "Heidät ohjataan pitkän jonon päähän.<br>" +
                                    "<br>" +
                                    "Sairaala on täynnä väkeä - haavoittuneita, sairaita, nälkäisiä - eikä " +
                                    "hoitajilta liikene aikaa jutusteluun. Kaikki mitä Marcus saa kuulla " +
                                    "onnettomuudesta on, että virallisesti sitä ei tapahtunut. <br>" +
                                    "<br>" +
                                    "Matkalla keräämillään rahoilla Marcus järjestää Heidin hoitoon, mutta " +
                                    "hänen toiveitaan kaupunkiin paluusta kukaan ei ota kuuleviin korviinsa.<br>" +
                                    "<br>" +
                                    "'Nuo tarinat on kuultu monta kertaa. Alkakaa laputtaa.'" +
                                    "</center></body></html>";

  /**
   * Esitys 6:
   * Pelin ohje 
   */
  public static String OHJE = "<html><body><center>" +
                              "Pelissä tehtäväsi on auttaa Marcus, huono-onninen lääkäri, slummeista " +
                              "takaisin kotiin.<br>" +
                              "<br>" +
                              "Paikasta toiseen pääset liikkumaan lentäen. Lentorottasi lentääylöspäin kun pidät " +
                              "hiiren vasenta näppäintä pohjassa, muuten se laskeutuu. Varo slummikerroksen " +
                              "kattoa ja lattiaa, sillä vauhdissa ei kannata törmäillä!<br>" +
                              "<br>" +
                              "Matkalla saatat löytää erilaisia hedelmiä. Ne ovat kaikki hyödyllisiä, sillä ne " +
                              "vahvistavat matkalaisten eri ominaisuuksia. Hedelmien vaikutus koskee kaikkia " +
                              "mukana olevia." +
                              "</center></body></html>";


  // --------------
  // Muuttujat
  // --------------

  // Käyttöliittymän piirtoon liittyvät oliomuuttujat. Teksti kerrotaan käyttäjälle tekstikentän kautta.
  private JLabel kuva;
  /**
   * Kept as a field rather than a local because the colour constructor recolours it after
   * delegation and annaTekstikentta returns this same instance.
   */
  private JLabel tekstiKentta;
  /**
   * Stored so that the colour constructor can replace the grey background that the basic
   * constructor sets.
   */
  private JButton nappula;



  /**
   * Konstruktori, joka luo tavallisen tarinapaneelin, jossa on vaaleaa tekstiä ja kuvake.
   * @param teksti Esityksen tarina
   * @param kuuntelija Esityksen nappien kuuntelija
   * @param nappulanTeksti Nappeihin laitettava teksti (kuvailee kuuntelijan toiminnallisuutta)
   */
  public Tarinapaneeli(String teksti, ActionListener kuuntelija, String nappulanTeksti) {

    // Komponentit asetellaan allekkain
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    // The empty border gives 15 pixels of padding at the top and bottom and 10 pixels at the
    // sides, in the order top, left, bottom, right.
    setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));

    // The icon label is created first, so it sits at the top of the Y_AXIS stack.
    kuva = new JLabel();
    // The path is relative, so Swing resolves the image file against the working directory of the
    // running program.
    kuva.setIcon(new ImageIcon("aurinko_valk.gif"));
    // BoxLayout on the Y axis lines children up by their alignmentX. All three children use
    // CENTER_ALIGNMENT, so they share one centre line.
    kuva.setAlignmentX(Component.CENTER_ALIGNMENT);
    kuva.setBackground(Color.BLACK);
    add(kuva);
    // Adds a fixed 5-pixel vertical gap between the icon and the text. The zero width keeps it
    // from widening the stack.
    add(Box.createRigidArea(new Dimension(0,5)));
    
    // The preset strings start with <html>, so JLabel renders them as HTML, including the <br>
    // line breaks and the centring tags.
    tekstiKentta = new JLabel(teksti);
    tekstiKentta.setAlignmentX(Component.CENTER_ALIGNMENT);
    // Near-white text (235, 235, 235) for the default look. The colour constructor replaces it
    // with its own text colour.
    tekstiKentta.setForeground(new Color(235, 235, 235));
    // Pads the text by 70 pixels on the left and right, 10 on top and 15 below, so the text stands
    // apart from the panel edges and the button.
    tekstiKentta.setBorder(BorderFactory.createEmptyBorder(10, 70, 15, 70));
    tekstiKentta.setFont(new Font("Arial", Font.BOLD, 13));
    add(tekstiKentta);

    // Ikkuna.luoNappi supplies the shared button setup. The colour constructor calls it again only
    // to read back that default background.
    nappula = Ikkuna.luoNappi(nappulanTeksti);
    // Light grey (220, 220, 220) is used only in the default look. The colour constructor restores
    // the background that luoNappi produces.
    nappula.setBackground(new Color(220, 220, 220));
    nappula.setAlignmentX(Component.CENTER_ALIGNMENT);
    // The caller's listener decides what the button does, so this panel has no game logic of its
    // own.
    nappula.addActionListener(kuuntelija);
    add(nappula);

  }


  /**
   * Konstruktori, jossa voi määrittää myös paneelin värejä ja kuvaketta.
   * @param teksti Esityksen tarina
   * @param kuuntelija Esityksen nappien kuuntelija
   * @param nappulanTeksti Nappeihin laitettava teksti (kuvailee kuuntelijan toiminnallisuutta)
   * @param taustavari Tarinapaneelin taustan väri
   * @param tekstinVari Tarinapaneelin tekstin yleisväri
   * @param kuva Tarinapaneelin kuva
   */
  public Tarinapaneeli(String teksti,  ActionListener kuuntelija,  String nappulanTeksti, Color taustavari, 
                       Color tekstinVari, ImageIcon kuva) {

    // Delegation must come first because the lines below change the components that the
    // three-argument constructor creates.
    this(teksti, kuuntelija, nappulanTeksti);

    // Sets only the panel background. The child labels keep their own settings.
    setBackground(taustavari);
    tekstiKentta.setForeground(tekstinVari);
    // Makes a throwaway button with empty text just to copy its default background onto nappula,
    // undoing the grey set in the basic constructor.
    JButton malliNappula = Ikkuna.luoNappi("");
    nappula.setBackground(malliNappula.getBackground());
    // The parameter kuva hides the field, so this.kuva is the JLabel and kuva is the new ImageIcon
    // that replaces the default image.
    this.kuva.setIcon(kuva);

  }


  /**
   * Antaa Tarinapaneelin tekstikentän.
   * @return Tarinapaneelin tekstikenttä
   */
  public JLabel annaTekstikentta() {
    // Returns the same label the panel shows, so calls such as setText on the result change the
    // visible text directly.
    return tekstiKentta;
  }

}
