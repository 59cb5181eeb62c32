/*
 * Holds one rest stop: its list of selectable targets, its background image file and colour, and
 * the game engine they act on. The constructor chooses content and colour by number 1 to 5 and
 * then builds the panel. The panel is transient, so after deserialisation asetaUusiPaneeli must
 * run before annaPaneeli or kohdeValittu touch it. kohdeValittu maps an icon back to its target
 * and adds that target's follow-up targets to both the list and the panel. It then runs the action
 * for the target's type through the engine or its window.
 */
import java.awt.Color;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Taukopaikka kokoaa yhden taukokentän kohteet, taustan ja paneelin sekä käsittelee kohteiden valinnat.
 */


// ---------------------------------------------------------------------------
public class Taukopaikka implements Serializable {

  // ------------------------------------------------------------
  // Taukopaikan kohteet, paneeli, moottori, taustakuva ja taustaväri 
  // ------------------------------------------------------------
 
  private List<TaukopaikkaKohde> kohteet;
  /**
   * Transient, so it is skipped during serialisation and rebuilt from the other fields by
   * asetaUusiPaneeli.
   */
  private transient Taukopaikkapaneeli paneeli;
  /**
   * Serialised together with the rest stop, because the selection actions call it.
   */
  private Pelimoottori moottori;
  private File taustakuva;
  private Color taustavari;


  /**
   * Varsinainen konstruktori, joka asetaa lähtökohtaosat ja luo paikan tiedot. Tämän jälkeen
   * luodaan tarvittava paneeli.
   * @param moottori Pelimoottori, johon ollaan kiinnittymässä
   * @param numero Taukopaikan järjestysnumero (1-5), josta seurataan mitä milloinkin luodaan
   */
  public Taukopaikka(Pelimoottori moottori, int numero) {

    // Asetetaan alkuarvot
    this.moottori = moottori;
    // Built from the number, so numero 3 gives the relative file "tauko3.png".
    taustakuva = new File("tauko" + numero + ".png");
    kohteet = new ArrayList<TaukopaikkaKohde>();

    // Each case sets the colour and fills kohteet. Every luoPaikka method that builds characters
    // reads the moottori field, so that field is assigned before the switch.
    switch (numero) {
      case 1:
        taustavari = new Color(49, 54, 67);
        luoPaikka1();
        break; // 1. kenttä
      case 2:
        taustavari = new Color(75, 75, 76);
        luoPaikka2();
        break; // 2. kenttä
      case 3:
        taustavari = new Color(60, 60, 62);
        luoPaikka3();
        break; // 3. kenttä
      case 4:
        taustavari = new Color(50, 57, 55);
        luoPaikka4();
        break; // 4. kenttä
      case 5:
        taustavari = new Color(61, 49, 53);
        luoPaikka5();
        break; // 5. kenttä
      default:
        // For a number outside 1 to 5, the error is shown and construction goes on with an empty
        // target list and no background colour.
        annaMoottori().annaIkkuna().naytaVakavaVirheIlmoitus(new Exception("Kenttää ei ole olemassa.")); break;
    
    }

    // Luodaan kentän paneeli (erikseen, koska sitä ei tallenneta, vaan se koostetaan 
    // oliomuuttujista uudelleen)
    asetaUusiPaneeli();

  }


  /**
   * Taukopaikan 1 luonti.
   */
  private void luoPaikka1() {

    // Tallennuspiste, parannus, rahaa (avaa jatkoreitin) ja harvinainen esine
    TaukopaikkaKohde kohde1 = new TallennusKohde();
    TaukopaikkaKohde kohde2 = new ParannusKohde();
    TaukopaikkaKohde kohde3 = new JatkaKohde();
    // The change is the negative of the balance read now, so a balance of 50 gives a change of -50
    // when the target is later chosen.
    TaukopaikkaKohde kohde4 = new RahaKohde("<html><body><center>Hökkelissä asuu sokea vanhus, jolle Marcus selittää " +
                                            "pudonneensa sortuman mukana kaupungista. Nainen myy Marcuksen lompakon " +
                                            "sisältöä vastaan tälle lentorottansa, ja kertoo, että sortuman toisella " +
                                            "puolella on sairaala, jossa joku kenties tietää sortumasta jotakin. " +
                                            "Sortuman voi kiertää vanhoja valtatieonkaloita pitkin.</html></body>" +
                                            "</center>", -moottori.annaRahatilanne());
    // The onward-route target is not put in kohteet directly. It appears only after this money
    // target is selected and kohdeValittu adds its follow-ups.
    kohde4.asetaSeurausKohde(kohde3);
    TaukopaikkaKohde kohde5 = new EsineKohde(Esine.luoHarvinainenEsine());

    // Lisätään kohteet
    kohteet.add(kohde1);
    kohteet.add(kohde2);
    // The money target is added in place of the onward target, so at this stop the route only
    // opens through it.
    kohteet.add(kohde4);
    kohteet.add(kohde5);

  }


  /**
   * Taukopaikan 2 luonti.
   */
  private void luoPaikka2() {

    // Tallennuspiste, parannus, jatkoreitti, hahmo ja tarinakohteita
    TaukopaikkaKohde kohde1 = new TallennusKohde();
    TaukopaikkaKohde kohde2 = new ParannusKohde();
    TaukopaikkaKohde kohde3 = new JatkaKohde();
    // A plain TaukopaikkaKohde carries only text. kohdeValittu reaches the last branch for it and
    // just shows the text.
    TaukopaikkaKohde kohde4 = new TaukopaikkaKohde("<html><body><center>Arpikasvoinen kerjäläinen, jonka luona " +
                                                   "yövyt, neuvoo etsimään rahaa sille varalle, että sillä pääsisi sairaalasta " +
                                                   "kaupunkiin. Hän suhtautuu kuitenkin epäillen ajatukseen, että ketään päästettäisiin ylös slummeista.</html></body>" +
                                                   "</center>");
    // The character object is created now with the engine, and kohdeValittu adds it to the engine
    // only when the target is chosen.
    TaukopaikkaKohde kohde5 = new HahmoKohde("<html><body><center>Tapaat kiertävän musikantin nimeltään Cruim. " +
                                             "Hän kertoo, että hänellä on kaupungissa sisko, jonka hän haluaisi kovasti tavata, ja kysyy voiko lähteä mukaasi. Päätät, ettei seura voi olla pahitteeksi.</html></body>" +
                                             "</center>", new Cruim(annaMoottori()));
    TaukopaikkaKohde kohde6 = new TaukopaikkaKohde("<html><body><center>Marcuksen kerrottua epäonnisen tarinansa " +
                                                   "eräälle valtavaa kirvestä mukanaan kanniskelevaalle miehelle tämä purskahtaa mahtavaan hohotukseen.<br>" +
                                                   "<br>" +
                                                   "'Hulvatonta! Teidän kaupunkilaisten pitäisi tipahdella useammin tänne " +
                                                   "niin näkisitte vähän elämää! Ja zombeja.'</html></body></center>");

    // Lisätään kohteet
    kohteet.add(kohde1);
    kohteet.add(kohde2);
    kohteet.add(kohde4);
    kohteet.add(kohde5);
    kohteet.add(kohde6);
    // The onward-route target is added last, after the story and character targets.
    kohteet.add(kohde3);

  }


  /**
   * Taukopaikan 3 luonti.
   */
  private void luoPaikka3() {

    TaukopaikkaKohde kohde1 = new TallennusKohde();
    TaukopaikkaKohde kohde2 = new ParannusKohde();
    TaukopaikkaKohde kohde3 = new JatkaKohde();
    TaukopaikkaKohde kohde4 = new HahmoKohde("<html><body><center>Matkalaisten etsiskellessä edes puolimukavaa " +
                                             "makuupaikkaa pimeydestä kuuluu ärinää ja esiin löntystää groteski läjä liikkuvaa luuta ja nahkaa - zombi. Marcus pelästyy kuollakseen, mutta Cruim huomaa ettei se ole aggressiivinen. Hän kutsuu sitä Raaksi - se on ainoa ääni mikä siitä lähtee.</html></body>" +
                                             "</center>", new Raa(annaMoottori()));
    // A fixed positive change of 143, unlike the balance-based change at stop 1.
    TaukopaikkaKohde kohde5 = new RahaKohde("Muurin juuresta löytyy kasa vanhoja kolikoita.", 143);

    kohteet.add(kohde1);
    kohteet.add(kohde2);
    kohteet.add(kohde4);
    kohteet.add(kohde5);
    kohteet.add(kohde3);

  }


  /**
   * Taukopaikan 4 luonti.
   */
  private void luoPaikka4() {

    TaukopaikkaKohde kohde1 = new TallennusKohde();
    TaukopaikkaKohde kohde2 = new ParannusKohde();
    TaukopaikkaKohde kohde3 = new JatkaKohde();
    TaukopaikkaKohde kohde4 = new EsineKohde(Esine.luoHarvinainenEsine());


    TaukopaikkaKohde kohde5 = new TaukopaikkaKohde("<html><body><center>Leirintapaisen asukkaat kertovat, että " +
                                                   "sairaalassa on täyttä romahduksen jäljiltä. Marcus ei ole uskoa korviaan kuullessaan että rahalla todennäköisesti pääsee jonon ohi.</html></body>" +
                                                   "</center>");

    TaukopaikkaKohde kohde6 = new HahmoKohde("<html><body><center>Kuultuaan, että Marcus on lääkäri, paikalliset " +
                                             "hätistävät hänet erääseen telttaan, kertoen että siellä on sairas tyttö. Marcus tietää heti tytön nähdessään, ettei voi tehdä itse mitään, mutta tarjoituu viemään hänet sairaalaan. </html></body>" +
                                             "</center>", new Heidi(annaMoottori()));


    kohteet.add(kohde1);
    kohteet.add(kohde2);
    kohteet.add(kohde4);
    kohteet.add(kohde5);
    kohteet.add(kohde6);
    kohteet.add(kohde3);

  }


  /**
   * Taukopaikan 5 luonti.
   */
  private void luoPaikka5() {

    // The final stop holds only the ending target, with no save, healing or onward route.
    TaukopaikkaKohde kohde1 = new LopetusKohde();
    kohteet.add(kohde1);

  }


  // --------------------------
  // Pelin pyörittämisen apurit
  // --------------------------

  /**
   * Asettaa luoduista tiedoista uuden paneelin
   */
  public void asetaUusiPaneeli() {
    // Rebuilds the panel from this object, the image file and the colour. It is called at the end
    // of the constructor and is needed again after loading a saved game.
    paneeli = new Taukopaikkapaneeli(this, taustakuva, taustavari);
  }


  /**
   * Antaa paneelin, jonka taukokentän tietojen huollosta tämä luokka huolehtii.
   * @return Kiinnittyvä taukokentänpaneeli
   */
  public Taukopaikkapaneeli annaPaneeli() {
    return paneeli;
  }


  /**
   * Antaa taukokentän kohteet.
   * @return Taukokenttään kiinnittyneet kohteet
   */
  public List<TaukopaikkaKohde> annaKohteet() {
    // Returns the live list, so changes made through it are seen by kohdeValittu.
    return kohteet;
  }


  /**
   * Antaa pelimoottorin, johon tämä luokka kiinnittyy.
   * @return Kiinnittyvä pelimoottori
   */
  public Pelimoottori annaMoottori() {
    return moottori;
  }


  /**
   * Koittaa toteuttaa kohteen vaikutukset.
   * @param kohteenKuva Kuvake, jolta kohteen tunnistus perustuu
   */
  public void kohdeValittu(ImageIcon kohteenKuva) {

    // Etsii kuvaketta vastaavan kohteen ja suorittaa sitä vastaavat toiminnot
    TaukopaikkaKohde kohde = null;
    // ImageIcon keeps Object's equals, so a match needs the very icon instance a target holds. The
    // loop has no break, so if two targets share an icon the later one in the list wins.
    for (TaukopaikkaKohde k : kohteet) {
      if (kohteenKuva.equals(k.annaKuva())) {
        kohde = k;
      }
    }
    // An icon that matches no target does nothing.
    if (kohde == null) {
      return;
    }

    // Lisätään kohteen seuraukset taukopaikkaan, jos niitä ei siellä vielä ole
    if (kohde.annaSeuraukset().size() > 0) {
      // TaukopaikkaKohde does not override equals, so contains checks identity and a follow-up is
      // added once even if its parent is selected again. Follow-ups are added before the type
      // check, so they appear even when the branch below returns early.
      for (TaukopaikkaKohde seuraus : kohde.annaSeuraukset()) {
        if (!kohteet.contains(seuraus)) {
          kohteet.add(seuraus);
          paneeli.lisaaKohde(seuraus);
        }
      }
    }

    // Tallennuspiste tallentaa pelin ja näyttää tekstinsä, jos tallennus onnistui
    if (kohde instanceof TallennusKohde) {
      // The save text is shown only when the window reports a successful save. On failure nothing
      // is shown here.
      boolean onnistui = annaMoottori().annaIkkuna().tallennaPeli();
      if (onnistui) {
        paneeli.naytaTapahtuma(kohde.annaTeksti());
      }
      return;
    }

    // Parannuspiste parantaa pelihahmoja
    if (kohde instanceof ParannusKohde) {
      // Healing is delegated to the engine, and its text is shown every time the target is
      // selected.
      annaMoottori().parannaHahmot();
      paneeli.naytaTapahtuma(kohde.annaTeksti());
      return;
    }

    // Esinekohteesta löytyy esine, kunnes se on kerran otettu
    if (kohde instanceof EsineKohde) {
      EsineKohde esineKohde = (EsineKohde) kohde;
      // A null item marks a target that has already been taken, so repeat visits only show the
      // empty message.
      if (esineKohde.annaEsine() == null) {
        paneeli.naytaTapahtuma("Täällä ei ole enää mitään.");
      } else {
        Esine esine = esineKohde.annaEsine();
        annaMoottori().esineLoydetty(esine);
        paneeli.naytaTapahtuma(kohde.annaTeksti(), esine.annaKuva());
        // Called after the item is handed to the engine and its icon is shown.
        esineKohde.esineKaytetty();
      }
      return;
    }

    // Rahakohde muuttaa rahatilannetta
    if (kohde instanceof RahaKohde) {
      RahaKohde rahaKohde = (RahaKohde) kohde;
      // The change is applied through the engine and then rahaKulutettu is called on the target
      // after every use.
      int muutos = rahaKohde.annaMuutos();
      moottori.muutaRahatilannetta(muutos);
      paneeli.naytaTapahtuma(rahaKohde.annaTeksti());
      rahaKohde.rahaKulutettu();

      return;
    }

    // Hahmokohteesta saadaan uusi matkalainen
    if (kohde instanceof HahmoKohde) {
      HahmoKohde hahmoKohde = (HahmoKohde) kohde;
      // A null character means the companion has already joined, so nothing is added twice.
      if (hahmoKohde.annaHahmo() == null) {
          paneeli.naytaTapahtuma("Täällä ei ole enää mitään.");
          return;
      }
      else {
          paneeli.naytaTapahtuma(kohde.annaTeksti(), hahmoKohde.annaHahmo().annaKuva());
          // The text and character icon are shown first, then the character joins the engine, and
          // then the target records that it was found.
          annaMoottori().lisaaHahmo(hahmoKohde.annaHahmo());
          hahmoKohde.hahmoLoydetty();
          return;
      }
      
    }

    // Jatkokohde aloittaa putkikentän
    if (kohde instanceof JatkaKohde) {
      // Moves play on to the next field without showing any text.
      annaMoottori().aloitaPutkikentta();
      return;
      
    }

    // Lopetuskohde saa pelin loppumaan
    if (kohde instanceof LopetusKohde) {
      // There is no return here, so after loppu runs, control falls through and the ending
      // target's text is also shown.
      moottori.loppu();
    }

    // Muissa tapauksissa näytetään kohteen teksti
    paneeli.naytaTapahtuma(kohde.annaTeksti());
  }

}
