/*
 * A skill that hits every living member of the opposing side with the same raw damage, one sixth
 * of the user's strength plus its strength modifier. Each hit adds its own line to the returned
 * HTML message.
 */
import java.util.List;

public class HeitaKivia extends Taito
{
    public HeitaKivia()
    {
        this.nimi = "Heitä kiviä";
    }
    
    public String toimi(Tappelu tappelu, Olento kayttaja, Olento kohde)
    {
        List<Olento> uhrit;
        // A Hahmo user targets the opponents; any other user targets the player characters.
        if (kayttaja instanceof Hahmo)
        {
            uhrit = tappelu.annaVastustajat();
        }
        else
        {
            uhrit = tappelu.annaHahmot();
        }
        
        int nykyVoima = kayttaja.annaVoima() + kayttaja.annaVoimavaikutus();
        
        // For example, strength 60 with modifier 0 gives 10.0 raw; the amount reported is what
        // otaVahinkoa returns.
        double raakaVahinko = nykyVoima/6d;
        
        String kuvaus = kayttaja.annaNimi() + " heittelee vastustajiaan " +
               "kivillä!";
               
        for (Olento o: uhrit)
        {
            if (o.onElossa())
            {
                int vahinko = o.otaVahinkoa(raakaVahinko);

                kuvaus += "<br>" + o.annaNimi() + " otti osumaa " +
                           vahinko + " pisteen verran.";
            }
        }
            
        return kuvaus;
    }
}
