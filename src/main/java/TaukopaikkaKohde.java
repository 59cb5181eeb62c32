import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.ImageIcon;

/**
 * TaukopaikkaKohde on luokka, joka kuvaa Taukokentällä olevaa yksittäistä kuvaketta (kuten parannuspistettä
 * ja tallennuspistettä).
 */


// ---------------------------------------------------------------------------
public class TaukopaikkaKohde implements Serializable {

  // ----------------------
  // Tietoluokan muuttujat
  // ----------------------

  protected ImageIcon kuva;
  protected String teksti;
  protected List<TaukopaikkaKohde> seuraukset;
  /**
   * Static, so one generator serves all instances and is not part of the serialized state.
   */
  protected static final Random rand = new Random(); // Yhteinen arpoja oletuskuvakkeen valintaan

  /**
   * Varsinainen konstruktori, joka tekee kuvakkeen.
   * @param teksti Kuvaketta painettaessa näytettävä teksti
   */
  public TaukopaikkaKohde(String teksti) {

    // Asetetaan tekstikenttä ja uusi lista seurauksille
    this.teksti = teksti;
    seuraukset = new ArrayList<TaukopaikkaKohde>();

    // Arvotaan yksi kolmesta oletuskuvakkeesta
    int arpa = rand.nextInt(3) + 1;
    kuva = new ImageIcon("tauko_rand_" + arpa + ".gif");
    kuva.setDescription("Pengo nurkkia ja tutustu paikallisiin");

  }


  /**
   * Konstruktori, jolla voi antaa myös kuvan ja sen kuvauksen.
   * @param teksti Kuvaketta painettaessa näytettävä teksti
   * @param kuva Kuvake, joka kohteelle määräytyy
   * @param kuvaus Kuvan kuvaus, jolla kohde identifioidaan
   */
  public TaukopaikkaKohde(String teksti, ImageIcon kuva, String kuvaus) {

    // This first loads a random default icon, which is then replaced. The file read for it still
    // happens.
    this(teksti);
    this.kuva = kuva;
    // The description is set on the icon object passed in. A null kuva throws NullPointerException
    // here.
    kuva.setDescription(kuvaus);

  }


  /**
   * Antaa kohteen kuvakkeen.
   * @return Kohteen kuvake
   */
  public ImageIcon annaKuva() {
    return kuva;
  }


  /**
   * Antaa kohteeseen kiinnittyneen tekstin.
   * @return Kohteen teksti
   */
  public String annaTeksti() {
    return teksti;
  }


  /**
   * Palauttaa kohteeseen kiinnittyneet seuraukset. Jos tällaisia on, ne lisätään taukopaikkaan, kun
   * kohde valitaan taukopaikka-luokassa.
   * @return Lista, joka sisältää kohteen seuraukset
   */
  public List<TaukopaikkaKohde> annaSeuraukset() {
    // Returns the live list, which is read by kohdeValittu in Taukopaikka.
    return seuraukset;
  }


  /**
   * Lisää kohteelle uuden seurauskohteen.
   * @param kohde Seurauksena lisättävä kohde
   */
  public void asetaSeurausKohde(TaukopaikkaKohde kohde) {
    // Duplicates are not checked here; Taukopaikka skips consequences that are already in its
    // list.
    seuraukset.add(kohde);
  }

}
