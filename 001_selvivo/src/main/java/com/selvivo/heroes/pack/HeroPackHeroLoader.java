/*
 * Loads hero definitions from JavaScript source, using loader index 1 and storing results in the
 * pack's hero map. Both load paths create a JSHero and compile the script with bindings required.
 * They then evaluate the script so its top-level code runs, call its init function with the hero,
 * and return a HeroJS bound to that JSHero. The stream path also pushes the id onto the engine
 * navigator while it works. Given a serializer, it first stores a compacted copy of the source
 * under index 1.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.pack.js.JSScript;
import com.selvivo.heroes.util.FileHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import javax.script.ScriptException;

import net.minecraft.util.ResourceLocation;

public class HeroPackHeroLoader implements IHeroPackObjectLoader<Hero>
{
    /**
     * With directory "data/heroes/" and extension "js", this matches for example
     * "assets/mypack/data/heroes/speedster.js", capturing "mypack" and "speedster".
     */
    private final Pattern pattern = createPattern();

    @Override
    public Map<ResourceLocation, Hero> map(IHeroPack pack)
    {
        return pack.getHeroes();
    }

    @Override
    public Pattern getPattern()
    {
        return pattern;
    }

    @Override
    public String fileExtension()
    {
        return "js";
    }

    @Override
    public String directory()
    {
        return "data/heroes/";
    }

    @Override
    public String name()
    {
        return "Hero";
    }

    @Override
    public byte index()
    {
        return 1;
    }

    @Override
    public Hero load(ResourceLocation id, String raw) throws Exception
    {
        JSHero hero = new JSHero(id);
        JSScript script = JSScript.compile(raw).requireBindings();

        script.eval();
        script.invoke("init", hero);

        return hero.new HeroJS();
    }

    @Override
    public Hero load(ResourceLocation id, Callable<InputStream> input, AbstractHeroPackSerializer serializer) throws Exception
    {
        try
        {
            HeroPackEngine.getNavigator().push(id.toString());

            if (serializer != null)
            {
                // This first stream is consumed by the copy, so input.call() is invoked again
                // below; each call must yield a fresh stream over the same source.
                serializer.putData(index(), id, FileHelper.compactify(new BufferedReader(new InputStreamReader(input.call()))));
            }

            JSHero hero = new JSHero(id);
            JSScript script = JSScript.compile(new InputStreamReader(input.call())).requireBindings();

            script.eval();
            script.invoke("init", hero);

            return hero.new HeroJS();
        }
        catch (RuntimeException | ScriptException | IOException | NoSuchMethodException e)
        {
            // The listed exception kinds pass up unchanged, and any other checked exception is
            // wrapped in a RuntimeException.
            throw e;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            HeroPackEngine.getNavigator().back();
        }
    }
}
