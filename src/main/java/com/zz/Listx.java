/*
 * Keeps a string-keyed HashMap together with a names list that records each key in the order it
 * was first added through Add, so entries can be read and written by name or by position. Add,
 * Remove and Clear change both structures together, while inherited HashMap methods such as put
 * change only the map. The static methods convert maps to and from text made of key|value pairs
 * joined by commas, with arrays of maps joined by asterisks. In that text, values escape '#', '|',
 * '*' and ',' as #35;, #124;, #42; and #44;. Several instance methods catch exceptions, print the
 * stack trace and return false or null.
 */
package com.zz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/// <summary>
/// 我自己扩展的键值对
/// </summary>
public class Listx<T> extends HashMap<String,T>{
    /// <summary>
    /// 标识是否释放掉了
    /// </summary>
    private boolean _disposed = false;

    /// <summary>
    /// 存储数据名字
    /// </summary>
    public ArrayList<String> names;

    /**
     * Uses the value's own toString text as its key, so two values with equal text share one entry
     * and the later one overwrites the earlier.
     */
    public boolean Add(T val)
    {
        return Add(val.toString(),val);
    }

    /// <summary>
    /// 增加新数据
    /// </summary>
    /// <param name="name">名字</param>
    /// <param name="value">数据</param>
    public boolean Add(String name, T value) {
        try
        {
            // An empty name is refused with false; a null name throws here and the outer catch
            // turns that into false.
            if (name.isEmpty()) {return false;}
            try
            {
                // Returns true only for a new key, which is also appended to names. An existing
                // key keeps its place in names and only has its value replaced, so the result is
                // false even though the write happened.
                if (!this.containsKey(name))
                {
                    names.add(name);
                    super.put(name, value);
                    return true;
                }
                else {
                    super.put(name, value);
                    return false;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
    }

    /// <summary>
    /// 初始化
    /// </summary>
    public Listx()
    {
        super();
        // names must exist before any Add, since Add appends to it without checking for null.
        names = new ArrayList<String>();
    }

    /// <summary>
    /// 清掉所有数据
    /// </summary>
    public void Clear()
    {
        try
        {
            // Both the positional list and the map are emptied so that Length and the map size
            // stay equal.
            this.names.clear();
            super.clear();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /// <summary>
    /// 判断是否存在指定名字的数据
    /// </summary>
    /// <param name="name">名字</param>
    /// <returns>是否存在</returns>
    public boolean Exists(String name) {
        try {
            return this.containsKey(name);
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the stored value when the name is present, otherwise stores value and returns it.
     * For example, on a map holding "a"→"1", ExistsOrAdd("a","2") returns "1" and leaves the entry
     * unchanged; an empty name returns null and stores nothing.
     */
    public T ExistsOrAdd(String name,T value)
    {
        if (name.isEmpty()) {return null;}
        try
        {
            T val = null;
            if (this.Exists(name))
            {
                val = this.get(name);
            } else {

                this.Add(name, value);
                val = value;
            }
            return val;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /// <summary>
    /// 获取指定位置的名字
    /// </summary>
    /// <param name="index">位置</param>
    /// <returns>名字</returns>
    public String GetName(int index)
    {
        // Positions follow first-insertion order in names; an index at or past the size gives null
        // rather than throwing.
        return this.names.size() > index ? this.names.get(index) : null;
    }

    /// <summary>
    /// 通过位置取得数据
    /// </summary>
    /// <param name="index">位置</param>
    /// <returns>数据</returns>
    public T GetValue(int index) {
        // An out-of-range index yields a null name, and GetValue(String) then returns null after
        // its catch prints the stack trace.
        return GetValue(this.GetName(index));
    }

    /// <summary>
    /// 通过名字取得数据
    /// </summary>
    /// <param name="name">名字</param>
    /// <returns>数据</returns>
    public T GetValue(String name) {
        try {
            if (name.isEmpty()) {
                return null;
            }
            return super.get(name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /// <summary>
    /// 通过名字删除数据
    /// </summary>
    /// <param name="name">名字</param>
    public void Remove(String name) {
        try {
            if (this.Exists(name)) {
                // The name is removed from names by value, which shifts every later position down
                // by one, so indexes taken before a Remove no longer point at the same entries.
                names.remove(name);
                super.remove(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /// <summary>
    /// 通过名字设置数据（不存在则新增）
    /// </summary>
    /// <param name="name">名字</param>
    /// <param name="value">数据</param>
    public void SetValue(String name,T value)
    {
        // Because this goes through Add, a new name is appended to names and an existing one keeps
        // its position.
        Add(name,value);
    }

    /// <summary>
    /// 通过名字设置数据（SetValue的别名）
    /// </summary>
    public void s(String name,T value)
    {
         Add(name, value);
    }

    /// <summary>
    /// 通过位置设置数据
    /// </summary>
    /// <param name="index">位置</param>
    /// <param name="value">数据</param>
    public void SetValue(int index, T value)
    {
        // An index past the end gives a null name, Add fails on it, and nothing is stored.
        SetValue(GetName(index), value);
    }

    /// <summary>
    /// 通过名字取得数据（GetValue的别名）
    /// </summary>
    /// <param name="name">名字</param>
    /// <returns>数据</returns>
    public T g(String name) {
        return GetValue(name);
    }

    /// <summary>
    /// 通过位置取得数据（GetValue的别名）
    /// </summary>
    /// <param name="index">位置</param>
    /// <returns>数据</returns>
    public T g(int index) {
        return GetValue(index);
    }

    /// <summary>
    /// 获取所有数据
    /// </summary>
    /// <returns>所有数据</returns>
    public HashMap<String,T> Table() {
        // Returns this same object, so entries added through the returned map's put bypass names
        // and are not seen by Length or the positional methods.
        return this;
    }

    /// <summary>
    /// 获取数据长度
    /// </summary>
    /// <returns>数据长度</returns>
    public int Length() {
        // Counts names, not map entries; the two differ only when the map was changed through
        // inherited HashMap methods.
        return this.names.size();
    }

    /// <summary>
    /// 释放资源
    /// </summary>
    public void Dispose()
    {
        Dispose(true);
    }

    /// <summary>
    /// 释放资源
    /// </summary>
    protected void Dispose(boolean disposing)
    {
        // A second call returns here, so the clearing below runs only once.
        if (_disposed)
        {
            return;
        }

        if (disposing)
        {
            // Free other state (managed objects).
            this._disposed = true;
            // Clear must run before names is set to null because it also clears names. After this,
            // methods that read names, such as Length or GetName, cannot be used.
            this.Clear();
            this.names = null;
        }

    }

    /// <summary>
    /// 反序列化到Listx类 GetArr
    /// </summary>
    /// <param name="str">字符串</param>
    /// <returns>结果</returns>
    public static Listx<String> GetArr(String str)
    {
        // Parses text such as "a|1,b|x#44;y" into a→"1" and b→"x,y".
        if (str.isEmpty()) return new Listx();
        Listx<String> hash = new Listx();

        // item 不为 null 表示当前值中出现过转义字符 '#'
        int i = 0; int rep = 0; String item = null;String keyx = null;String valx = null;
          int lenx = str.length();
        // A '|' ends a key, a ',' ends a value, and rep marks where the current piece starts. A
        // pair is stored only when a non-empty key was seen since the last comma, so a piece
        // without '|' is dropped.
        for (i = 0; i < lenx; i++)
        {
            char ch = str.charAt(i);
            if (ch == '|')
            {
                // A second '|' before the next comma replaces the key, so "a|b|c" stores b→"c".
                keyx = str.substring(rep, i);
                rep = i + 1;
                item = null;
            }
            else if (ch == ',')
            {
                if (keyx != null && !keyx.isEmpty())
                {
                    valx = str.substring(rep, i);
                    if (item == null)
                    {
                        // Values with no '#' are stored as they are. The others are decoded with
                        // "#35;" replaced last, so that an encoded "#44;" comes back as "#44;"
                        // rather than ",".
                        hash.s(keyx, valx);
                    }
                    else {
                        hash.s(keyx, valx.replace("#124;", "|").replace("#42;", "*").replace("#44;", ",").replace("#35;", "#"));
                    }
                }
                keyx=null;
                rep = i + 1;
                item = null; continue;
            } else if (ch =='#'){
                item = "#";
            }
        }
        // The last pair has no trailing comma, so it is finished here with i equal to the length;
        // this check looks for '#' in the value text itself rather than using item.
        if (keyx != null && !keyx.isEmpty())
        {
            valx = str.substring(rep, i);
            if (valx.indexOf("#") == -1)
            {
                hash.s(keyx, valx);
            }
            else {
                hash.s(keyx, valx.replace("#124;", "|").replace("#42;", "*").replace("#44;", ",").replace("#35;", "#"));
            }
        }

        return hash;
    }

    /// <summary>
    /// 反序列化到Listx类 GetArrInt
    /// </summary>
    /// <param name="str">字符串</param>
    /// <returns>结果</returns>
    public static Listx<Integer> GetArrInt(String str)
    {

        Listx<String> arrs = GetArr(str);
        Listx<Integer> result = new Listx<Integer>();
        // Entries are read in HashMap iteration order, so positions in the result follow that
        // order and not the order in the source string.
        Iterator<Map.Entry<String, String>> it = arrs.entrySet().iterator();
        Map.Entry<String, String> entry;
        while (it.hasNext()) {
            entry = it.next();
            // Values are parsed with Integer.parseInt, so a non-numeric or empty value throws
            // NumberFormatException out of this method.
            result.s(entry.getKey(), Integer.parseInt(entry.getValue()));
        }

        return result;
    }

    /// <summary>
    /// 序列化到字符串 GetText
    /// </summary>
    /// <param name="hash">Listx类</param>
    /// <returns>结果</returns>
    public static String GetText(Listx<String> hash)
    {
        // A null map and an empty map both produce "".
        if (hash == null) {return "";}

        int len = hash.Length();
        if (len == 0) return "";

        // len * 20 is only the builder's starting capacity.
        StringBuilder result =new StringBuilder(len * 20);
        // len 此后用作出错标记，1 表示遍历失败，改按位置重新序列化
        len = 0;
        try
        {
            String keyx;
            String valx;
            Iterator<Map.Entry<String, String>> it = hash.entrySet().iterator();
            Map.Entry<String, String> entry;
            // Pairs are written in HashMap iteration order, with keys written as they are. In
            // values, '#' is escaped first so the '#' inside later escapes is not escaped again;
            // for example, "a,b#" becomes "a#44;b#35;". Empty keys are skipped and null values are
            // written as empty text.
            while (it.hasNext()) {
                entry = it.next();
                keyx = entry.getKey();
                if (!keyx.isEmpty()) {
                    valx = entry.getValue();
                    if (valx == null) {valx = "";}
                        result.append((result.length() == 0 ? "" : ","));
                        result.append(keyx);
                        result.append("|");
                        result.append(valx.replace("#", "#35;").replace("|", "#124;")
                                .replace("*", "#42;").replace(",", "#44;"));
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            len=1;
        }
        // If iterating the map threw, the partial text is dropped and rebuilt by position, walking
        // names from the last index down to 0; an entry that fails is skipped by its own catch.
        if (len == 1)
        {
            result.setLength(0);
            for (int i = hash.Length() - 1; i >=0 ; i--)
            {
                try
                {
                    String keyx = hash.GetName( i);
                    if (!keyx.isEmpty())
                    {
                          String valx= hash.g( i);
                        if (valx == null) {valx = "";}
                        result.append((result.length() == 0 ? "" : ","));
                        result.append(keyx);
                        result.append("|");
                        result.append(valx.replace("#", "#35;").replace("|", "#124;")
                                .replace("*", "#42;").replace(",", "#44;"));
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

            }
        }

        return result.toString();
    }

    /**
     * Builds the same key|value text as GetText for integer values, written in decimal with no
     * escaping.
     */
    public static String GetTextInt(Listx<Integer> hash)
    {
        if (hash == null) {return "";}

        int len = hash.Length();
        if (len == 0) return "";

        StringBuilder result =new StringBuilder(len * 20);
        // len 此后用作出错标记，1 表示遍历失败，改按位置重新序列化
        len = 0;
        try
        {
            String keyx;
            int valx;
            Iterator<Map.Entry<String, Integer>> it = hash.entrySet().iterator();
            Map.Entry<String, Integer> entry;
            while (it.hasNext()) {
                entry = it.next();
                keyx = entry.getKey();
                if (!keyx.isEmpty()) {
                    // A null value throws while being unboxed here, which sends the whole loop to
                    // the by-position fallback; there that entry throws again and only it is
                    // skipped.
                    valx = entry.getValue();

                    result.append((result.length() == 0 ? "" : ","));
                    result.append(keyx);
                    result.append("|");
                    result.append(valx);
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            len = 1;
        }
        if (len == 1)
        {
            result.setLength(0);
            for (int i = hash.Length() - 1; i >=0 ; i--)
            {
                try
                {
                    String keyx = hash.GetName( i);
                    if (!keyx.isEmpty())
                    {
                          int valx = hash.g(i);

                        result.append((result.length() == 0 ? "" : ","));
                        result.append(keyx);
                        result.append("|");
                        result.append(valx);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

            }
        }

        return result.toString();
    }

    /// <summary>
    /// 反序列化到数组  GetArrList
    /// </summary>
    /// <param name="str">字符串</param>
    /// <returns>结果</returns>
    public static ArrayList<Listx<String>> GetArrList(String str)
    {

        ArrayList<Listx<String>> result = new ArrayList<Listx<String>>();
        if (str.isEmpty()) return result;

        // The limit -1 keeps trailing empty pieces, so "a|1*" yields two maps, the second one
        // empty. An empty str gives an empty list rather than one empty map.
        String[] arr = str.split("[*]", -1);

        for (String s:arr)
        {
            result.add(GetArr(s));
        }
        return result;
    }

    /// <summary>
    /// 反序列化到数组  GetArrListInt
    /// </summary>
    /// <param name="str">字符串</param>
    /// <returns>结果</returns>
    public static ArrayList<Listx<Integer>> GetArrListInt(String str)
    {

        ArrayList<Listx<Integer>> result = new ArrayList<Listx<Integer>>();
        if (str.isEmpty()) return result;

        // Each piece goes through GetArrInt, so a non-numeric value in any map throws and no list
        // is returned.
        String[] arr = str.split("[*]", -1);

        for (String s:arr)
        {
            result.add(GetArrInt(s));
        }
        return result;
    }

    /// <summary>
    /// 序列化到字符串  GetText
    /// </summary>
    /// <param name="hashes">Listx数组</param>
    /// <returns>结果</returns>
    public static String GetText(Listx<String>[] hashes)
    {

        StringBuilder result = new StringBuilder(0);
        int i = 0;
        // Maps are joined with '*', which values contain only in escaped form. A null map
        // contributes "" but still takes its slot, so GetArrList returns one map for each array
        // element.
        for (Listx<String> hash : hashes) {
            result.append((i++ == 0 ? "" : "*"));
            result.append(GetText(hash));
        }
        return result.toString();
    }

    /// <summary>
    /// 序列化到字符串  GetTextInt
    /// </summary>
    /// <param name="hashes">Listx数组</param>
    /// <returns>结果</returns>
    public static String GetTextInt(Listx<Integer>[] hashes)
    {

        StringBuilder result = new StringBuilder();
        int i = 0;
        // Joins integer maps the same way through GetTextInt, so GetArrListInt can read the result
        // back.
        for (Listx<Integer> hash : hashes) {
            result.append((i++ == 0 ? "" : "*"));
            result.append(GetTextInt(hash));
        }
        return result.toString();
    }

}
