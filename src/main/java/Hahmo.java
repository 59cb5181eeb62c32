/**
 * Pelin pelattavat hahmot, laajentaa Olento-luokkaa
 */
public abstract class Hahmo extends Olento
{
    /**
     * Every damage call reports here, so this must not be null.
     */
    private Pelimoottori pelimoottori;
    
    /**
     * Rakentaa hahmon
     * @param nimi hahmon nimi
     * @param kuva hahmon kuvakkeen tiedostonimi
     * @param alkuelinvoima maksimimaara elinvoimaa
     * @param nopeus hahmon nopeus
     * @param voima hyokkaysvahingon perusta
     * @param puolustus vahingonvaimennus
     * @param peli pelimoottori, jolle elinvoiman muutoksista ilmoitetaan
     */
    public Hahmo(String nimi, String kuva, int alkuelinvoima, int nopeus, int voima,
                 int puolustus, Pelimoottori peli)
    {
        super(nimi, kuva, alkuelinvoima, nopeus, voima, puolustus);
        this.pelimoottori = peli;
    }
    
    /**
     * Vahingon oton jalkeen paivitetaan hahmojen elinvoima pelimoottorin kautta
     */
    public int otaVahinkoa(double vahinko)
    {
        // Damage is applied before the engine refreshes health displays, so they show the new
        // value. The amount taken is returned unchanged.
        int otettu = super.otaVahinkoa(vahinko);
        pelimoottori.paivitaHahmojenElinvoima();
        return otettu;
    }
}
