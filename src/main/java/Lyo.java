/**
 * A single-target attack that deals one fifth of the user's current strength as raw damage.
 */
public class Lyo extends Taito
{
    public Lyo()
    {
        this.nimi = "Lyö";
    }
    
    public String toimi(Tappelu tappelu, Olento kayttaja, Olento kohde)
                                          throws PuuttuvaKohdePoikkeus
    {
        // With no target given, the only member of the opposing side is chosen when that side has
        // exactly one member; with several, no target is picked.
        if (kohde == null)
        {
            if (kayttaja instanceof Hahmo)
            {
                if (tappelu.annaVastustajat().size() == 1)
                {
                    kohde = tappelu.annaVastustajat().get(0);
                }
            }
            else
            {
                if (tappelu.annaHahmot().size() == 1)
                {
                    kohde = tappelu.annaHahmot().get(0);
                }
            }
        }
        
        if (kohde != null && kohde.onElossa())
        {
            int nykyVoima = kayttaja.annaVoima() + kayttaja.annaVoimavaikutus();
            
            // For example, strength 50 with modifier −3 gives 47 / 5 = 9.4 raw; the reported
            // number is the value otaVahinkoa returns.
            double raakaVahinko = nykyVoima/5d;
            
            int vahinko = kohde.otaVahinkoa(raakaVahinko);
            
            String kuvaus = kayttaja.annaNimi() + " hyökkäsi " +
                    kohde.genetiivi() + " kimppuun aiheuttaen " +
                    vahinko + " pistettä vahinkoa.";
                   
            return kuvaus;
        }
        // Reached when no target could be found or the target is dead; in both cases no damage is
        // done.
        throw new PuuttuvaKohdePoikkeus();
    }
}
