/**
 * A skill that lowers one living target's speed, strength and defence modifiers by 3 each and
 * describes the change.
 */
public class Kangista extends Taito
{
    public Kangista()
    {
        this.nimi = "Kangista";
    }
    
    public String toimi(Tappelu tappelu, Olento kayttaja, Olento kohde)
                                            throws PuuttuvaKohdePoikkeus
    {
        // With no target given, the only member of the opposing side is chosen when that side has
        // exactly one member. Otherwise the target stays null and the exception below is thrown.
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
        
        // A dead target, whether chosen or given, also throws PuuttuvaKohdePoikkeus, and no
        // modifier changes.
        if (kohde == null || !kohde.onElossa())
        {
            throw new PuuttuvaKohdePoikkeus();
        }       
        
        // One amount drives all three reductions and the three numbers in the message, so they
        // stay equal.
        int vaikutus = 3;
        kohde.muutaNopeusvaikutusta(-vaikutus);
        kohde.muutaPuolustusvaikutusta(-vaikutus);
        kohde.muutaVoimavaikutusta(-vaikutus);                    
        
        
        String kuvaus = kayttaja.genetiivi() + " aiheuttama sähköisku " +
             "vaikeuttaa " + kohde.genetiivi() + " liikkeitä." + "<br>" +
             kohde.genetiivi() + " nopeus laski " + vaikutus + " pistettä." +
             "<br>" + kohde.genetiivi() + " voima laski " + vaikutus + 
             " pistettä.<br>"+
             kohde.genetiivi() + " puolustus laski " + vaikutus + " pistettä.";
        
        return kuvaus;
    }
}
