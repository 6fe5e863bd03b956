/*
 * Holds one head entry: a name, an encoded value returned by getBase64, and a category kept as
 * display text rather than as the HeadCategory constant.
 */
package quanorio;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class CachedHead
{
    // Fields
    public String name;
    public String value;
    private String category;

    public static int updateCount = 0;

    public CachedHead(String name, String value, HeadCategory category)
    {
        int updateCount = CachedHead.updateCount;
        this.name = name;
        this.value = value;
        // The constant name is lowercased with Locale.ROOT so the result doesn't vary with server
        // locale, then its first letter is capitalized, e.g. DECORATION becomes Decoration.
        this.category = StringUtils.capitalize(category.name().toLowerCase(Locale.ROOT));

        if(updateCount != 0) CreatorMenu.menuFlag = !CreatorMenu.menuFlag;
    }

    // Getters
    public String getCategory() { return category; }
    public String getHeadName() { return name; }
    public String getBase64() { return value; }

    // Setters
    public void setCategory(HeadCategory category)
    {
        int updateCount = CachedHead.updateCount;
        this.category = StringUtils.capitalize(category.name().toLowerCase(Locale.ROOT));

        if(CreatorMenu.menuFlag) CachedHead.updateCount = ++updateCount;
    }
}
