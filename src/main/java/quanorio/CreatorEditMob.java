package quanorio;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.Iterables;

import quanorio.ItemBuilder;
import quanorio.SkullCreator;
import quanorio.ASManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class CreatorEditMob extends CreatorMenu{

    private static CreatorMenu instance;


    public CreatorEditMob(JavaPlugin plugin) {
        super(plugin);
        instance = this;
        setInvName(strings[31]);
    }

    @Override
    void onEditorClick(CreatorClickEvent event) {
        Player p = event.getPlayer();
        ItemStack item = event.getCurrentItem();

        String action = NBTapi.get(strings[33], item);
        if(action != null && !action.isEmpty()){
            if(action.equalsIgnoreCase(strings[5])){
                CreatorMainMenu.open(p);
                MobCreatorHandler.getHandler().stopEditing(p.getUniqueId());
                return;
            }
            if(action.equalsIgnoreCase(strings[13])){
                p.closeInventory();
                MobCreatorHandler.getHandler().stopEditing(p.getUniqueId());
                return;
            }
            if(action.equalsIgnoreCase(strings[34])){
                p.closeInventory();
                event.getCreator().addChatRequest(new ChatInputRequest(p.getUniqueId(), ChatInputType.CREATE_PART, strings[8])); //Chat needed
                return;
            }
            if(action.equalsIgnoreCase(strings[35])){
                p.closeInventory();
                return;
            }
            if(action.equalsIgnoreCase(strings[20])){
                CreatorEditMobSettings.open(p); //open settings
                return;
            }
            if(action.equalsIgnoreCase(strings[37])){
                open(p, 2);
                return;
            }
            if(action.equalsIgnoreCase(strings[17])){
                open(p, 1);
                return;
            }
            return;
        }


        String partName = NBTapi.get(strings[1], item);
        if(partName != null && !partName.isEmpty()){
            event.getCreator().getState().setPart(partName);
            if(event.getClick().equals(ClickType.SHIFT_RIGHT)){ //Delete part
                p.closeInventory();
                event.getCreator().addChatRequest(new ChatInputRequest(p.getUniqueId(), ChatInputType.DELETE, strings[9]+partName+strings[7])); //Chat needed
            } else if(event.getClick().equals(ClickType.RIGHT)){ // Clone part
                p.closeInventory();
                event.getCreator().addChatRequest(new ChatInputRequest(p.getUniqueId(), ChatInputType.CLONE_PART, strings[0]+partName+strings[12])); //Chat needed
            } else{    //Edit part
                CreatorPartsMenu.open(p);
            }
            return;
        }



    }

    public static void open(Player p){
        open(p, 1);
    }

    public static void open(Player p, int page){

        MobCreation creator = MobCreatorHandler.getHandler().getEditor(p.getUniqueId());

        creator.getState().setPart(null);
        creator.getState().setEditType(EditType.IDLE);

        Inventory i = Bukkit.createInventory(null, instance.getResponsiveInventorySize(creator.getMob().getParts().size()+9), instance.getInvName());

        initControls(i, instance);

        ItemBuilder ib = new ItemBuilder(SkullCreator.itemFromBase64(strings[11]))
                .addLoreLine("").setName(color(strings[16]));
        for(EntityBaseFlag flag : EntityBaseFlag.values()){
            if(creator.getMob().getBaseFlag(flag) != null) {
                ib.addLoreLine(color(strings[29] + flag.getName() + strings[36] + creator.getMob().getBaseFlag(flag)));
            }
        }
        i.setItem(i.getSize()-9, NBTapi.addNBTTag(strings[33], strings[20], ib.toItemStack()));
        i.setItem(i.getSize()-2, NBTapi.addNBTTag(strings[33], strings[5],
                new ItemBuilder(ASManager.matchMaterial(strings[6],1,0))
                .setName(color(strings[4]))
                .addLoreLine(color(strings[18])).toItemStack()));
        i.setItem(i.getSize()-8, NBTapi.addNBTTag(strings[33], strings[34],
                new ItemBuilder(SkullCreator.itemFromBase64(strings[24]))
                .setName(color(strings[10]))
                .addLoreLine(color(strings[25]))
                .toItemStack()));
        i.setItem(i.getSize()-1, NBTapi.addNBTTag(strings[33], strings[13], new ItemBuilder(Material.BARRIER)
                .setName(color(strings[26]))
                .addLoreLine(color(strings[18]))
                .toItemStack()));

        ImmutableCollection<PartProperty> parts = creator.getMob().getParts().values();
        int min = 45*(page-1);
        int max = (page*45);
        if(max > parts.size()){
            max = parts.size();
        }

        for(int c = min; c < max; c++ ){
            PartProperty pp = Iterables.get(parts, c);
            if(i.firstEmpty() == -1){ break; }

            ItemStack validItem = getValidPropertyItem(pp);
            if(validItem == null){
                validItem = new ItemStack(Material.OAK_PLANKS);
            }

            i.addItem(NBTapi.addNBTTag(strings[1], pp.getPartName(),
                    new ItemBuilder(validItem) //Part Model
                            .setName(color(strings[27] + pp.getPartName() + strings[23] + pp.getOffset(PartType.BODY).getEulerString() + ""))
                            .addLoreLine(color(strings[30] +pp.isMini()))
                            .addLoreLine(color(strings[22] +pp.isVisible()))
                            .addLoreLine(color(""))
                            .addLoreLine(color(strings[28]))
                            .addLoreLine(color(strings[14]))
                            .addLoreLine(color(strings[38]))
                            .toItemStack()));

        }


        //Finish up
        p.openInventory(i);
        if(trackClicks){
            CreatorClickEvent.clickCounter++;
        }
    }

    private static ItemStack getValidPropertyItem(PartProperty part){

        for(PartArmorType t : PartArmorType.values()){
            ItemStack item = part.getItem(t).getItem();
            if(item != null){
                return item;
            }
        }
        return null;
    }

    static void initControls(Inventory i, CreatorMenu instance){
        for(int s = i.getSize()-9; s < i.getSize(); s++){
            i.setItem(s, new ItemBuilder(ASManager.matchMaterial(strings[2],1,0)).setName(" ").toItemStack());
        }
        i.setItem(i.getSize()-6, NBTapi.addNBTTag(strings[33], strings[17],
                new ItemBuilder(SkullCreator.itemFromBase64(strings[19]))
                .setName(color(strings[3]))
                .toItemStack()));
        i.setItem(i.getSize()-5, NBTapi.addNBTTag(strings[33], strings[35],
                new ItemBuilder(Material.ANVIL)
                .setName(color(strings[15]))
                .toItemStack()));
        i.setItem(i.getSize()-4, NBTapi.addNBTTag(strings[33], strings[37],
                new ItemBuilder(SkullCreator.itemFromBase64(strings[21]))
                .setName(color(strings[32]))
                .toItemStack()));
    }




    private static final String[] strings;
    // decodes the string table from length-prefixed chunks of two data blocks
    static{
        String[] result = new String[39];
        int index = 0;
        String data = "";
        int length = "".length();
        char chunk = '!';
        int pos = -1;
        outer:
        while(true){
            pos++;
            String part = data.substring(pos, pos + chunk);
            int stage = -1;
            while(true){
                String decoded = decrypt(prepareChars(part));
                switch(stage){
                    case 0:
                        result[index++] = decoded;
                        if((pos += chunk) < length){
                            chunk = data.charAt(pos);
                            break;
                        }
                        strings = result;
                        break outer;
                    default:
                        result[index++] = decoded;
                        if((pos += chunk) < length){
                            chunk = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        length = "".length();
                        chunk = '\u0004';
                        pos = -1;
                        break;
                }
                pos++;
                part = data.substring(pos, pos + chunk);
                stage = 0;
            }
        }
    }
    private static char[] prepareChars(String s){
        char[] c = s.toCharArray();
        if(c.length < 2) c[0] = (char) (c[0] ^ (char)19);
        return c;
    }
    private static String decrypt(char[] c){
        int v = c.length;
        for(int i=0; v > i; i++){
            switch(i % 7){
                case 0:
                    c[i] = (char) (c[i] ^ (char)119);
                    continue;
                case 1:
                    c[i] = (char) (c[i] ^ (char)23);
                    continue;
                case 2:
                    c[i] = (char) (c[i] ^ (char)10);
                    continue;
                case 3:
                    c[i] = (char) (c[i] ^ (char)61);
                    continue;
                case 4:
                    c[i] = (char) (c[i] ^ (char)119);
                    continue;
                case 5:
                    c[i] = (char) (c[i] ^ (char)126);
                    continue;
                default:
                    c[i] = (char) (c[i] ^ (char)19);
                    continue;
            }
        }
        return new String(c).intern();
    }

}
