/*
 * Holds a set of long values parsed from, and written back to, a comma-separated string, so the
 * collection can be kept as one stored string.
 */
package com.fensaro.addedfeatures;

import java.util.HashSet;
import java.util.Set;

public class IntegerSet
{
    public Set<Long> mItems;

    public IntegerSet(String itemsString)
    {
        if (mItems == null)
            mItems = new HashSet<Long>();

        fromString(itemsString);
    }

    public String generateString()
    {
        String generatedString = "";
        if (mItems.size() != 0)
        {
            Object[] objects = mItems.toArray();
            for (int i = 0; i < objects.length; i++)
                generatedString += "," + objects[i];
            return generatedString;
        }
        else
            return generatedString;
    }

    public void fromString(String fromWhatString)
    {
        if (fromWhatString != "")
        {
            String delims = "[,]";
            String[] tokens = fromWhatString.split(delims);

            for (int i = 0; i < tokens.length; i++)
            {
                if (!tokens[i].equals(""))
                mItems.add(Long.parseLong(tokens[i]));
            }
        }
    }
}
