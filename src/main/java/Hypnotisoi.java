/**
 * A skill that delays a living target's next turn by a random 0.5 to 1.5 seconds and reports the
 * delay truncated to two decimals, such as 1.2379 shown as 1.23. A null or dead target throws
 * PuuttuvaKohdePoikkeus, and unlike Lyo no target is picked automatically.
 */
public class Hypnotisoi extends Taito
{
    public Hypnotisoi()
    {
        this.nimi = "Hypnotisoi";
    }
    
    public String toimi(Tappelu tappelu, Olento kayttaja, Olento kohde)
                                            throws PuuttuvaKohdePoikkeus
    {
        if (kohde == null || !kohde.onElossa())
        {
            throw new PuuttuvaKohdePoikkeus();
        }
        
        /*
         * Hypnotisointi aiheuttaa satunnaisen mittaisen
         * viivastyksen kohteen seuraavaan vuoroon      */
        double siirto = rand.nextDouble() + 0.5;
        kohde.siirraVuoroa(-siirto);
        
        double pyoreaSiirto = (int) (siirto * 100) / 100d;

        String kuvaus = kayttaja.annaNimi() + " hypnotisoi " +
              kohde.genetiivi() + ".<br>" +
              kohde.genetiivi() + " seuraava vuoro siirtyi " + pyoreaSiirto +
              " sekunnilla.";
                                              
        return kuvaus;
    }
}
