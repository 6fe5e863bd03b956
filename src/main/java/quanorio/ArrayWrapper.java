/*
 * Wraps a non-null array so it is compared and hashed by its contents through Arrays.equals and
 * Arrays.hashCode, which lets it serve as a map key or set element. The static toArray copies any
 * Iterable into a new array of a given element class, sizing it from Collection.size when
 * available and otherwise by counting the elements first.
 */
package quanorio;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang.Validate;

final class ArrayWrapper<E> {
   private E[] elements;
   private static final String nullMessage = decodeChars(toXorChars(""));

   /**
    * Varargs, so callers may pass elements directly or an existing array; the reference is stored
    * as given, so later changes to that array show through getArray.
    */
   public ArrayWrapper(E... elements) {
      this.setArray(elements);
   }

   /**
    * Example: a List of three Strings with String.class yields a String[3] filled in iteration
    * order. For an Iterable that is not a Collection the data is walked twice, once to count and
    * once to copy, so it must yield the same elements both times.
    */
   public static <T> T[] toArray(Iterable<? extends T> data, Class<T> clazz) {
      int size = -1;
      int flag = TextualComponent.controlFlag;
      if(data instanceof Collection) {
         size = ((Collection)data).size();
      }

      Object created;
      counting: {
         if(size < 0) {
            size = 0;
            Iterator iterator = data.iterator();

            do {
               if(!iterator.hasNext()) {
                  break;
               }

               created = iterator.next();
               if(flag != 0) {
                  break counting;
               }

               size++;
            } while(flag == 0);
         }

         // Array.newInstance builds an array whose runtime type is clazz[], so the cast to T[] on
         // return holds.
         created = Array.newInstance(clazz, size);
      }

      Object[] tmp = (Object[]) created;
      int index = 0;

      for(Object element : data) {
         if(flag != 0) {
            return (T[]) tmp;
         }

         tmp[index++] = element;
         if(flag != 0) {
            break;
         }
      }

      return (T[]) tmp;
   }

   public E[] getArray() {
      return this.elements;
   }

   private void setArray(E[] array) {
      // Validate.notNull throws IllegalArgumentException on a null array, so elements is never
      // null afterwards.
      Validate.notNull(array, nullMessage);
      this.elements = array;
   }

   @Override
   public boolean equals(Object obj) {
      // instanceof rejects null and other types; the element type parameter is not checked, only
      // the contents are compared.
      if(!(obj instanceof ArrayWrapper)) {
         return false;
      }

      ArrayWrapper that = (ArrayWrapper)obj;
      return Arrays.equals(this.elements, that.elements);
   }

   @Override
   public int hashCode() {
      // Consistent with equals: wrappers with equal contents give equal hash codes.
      return Arrays.hashCode(this.elements);
   }

   private static char[] toXorChars(String value) {
      char[] chars = value.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 78;
      }

      return chars;
   }

   private static String decodeChars(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char current = chars[i];
         int key;
         switch(i % 7) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 46;
            break;
         case 2:
            key = 102;
            break;
         case 3:
            key = 120;
            break;
         case 4:
            key = 58;
            break;
         case 5:
            key = 53;
            break;
         default:
            key = 78;
         }

         chars[i] = (char)(current ^ key);
      }

      return (new String(chars)).intern();
   }
}
