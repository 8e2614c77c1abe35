/*
 * Builds a paged six-row chest menu listing the titles a player may use, forty-five per page, with
 * arrows and a clear button in the bottom row. createInventory slices the player's title list by
 * page, and onItemClicked re-slices the same list to map a clicked slot back to its title.
 */
package io.bitbucket.kethas.ktitles;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TitlesGUI extends InvGUI {

	private ItemStack nextPage;
	private ItemStack prevPage;
	private ItemStack clear;
	private int page;
	
	public TitlesGUI(int page) {
		super("Titles", 6);
		this.page = page;
		
		// The arrow's stack size shows the one-based page it leads to: from page 0, next is 2 and
		// previous would be 0.
		nextPage = new ItemStack(Material.ARROW, page+2);
		ItemMeta nextPageMeta = nextPage.getItemMeta();
		nextPageMeta.setDisplayName("Next Page");
		nextPage.setItemMeta(nextPageMeta);
		
		prevPage = new ItemStack(Material.ARROW, page);
		ItemMeta prevPageMeta = prevPage.getItemMeta();
		prevPageMeta.setDisplayName("Previous Page");
		prevPage.setItemMeta(prevPageMeta);
		
		clear = new ItemStack(Material.THIN_GLASS);
		ItemMeta clearMeta = clear.getItemMeta();
		clearMeta.setDisplayName("Clear Title");
		clear.setItemMeta(clearMeta);
	}
	
	@Override
	protected Inventory createInventory(Player player) {
		Inventory inventory = super.createInventory(player);
		
		List<KTitles.Title> titles = KTitles.instance.getTitlesAvailableToPlayer(player);
		
		// Set whenever titles remain beyond this page.
		boolean hasNextPage = titles.size() > (page+1)*5*9;
		
		// Page 1 covers indices 45 to 89; the min keeps the last page short.
		titles = titles.subList(page*5*9, Math.min((page+1)*5*9, titles.size()));
		
		for(KTitles.Title title : titles) {
			ItemStack stack = new ItemStack(Material.PAPER);
			ItemMeta meta = stack.getItemMeta();
			meta.setDisplayName(title.toString());
			stack.setItemMeta(meta);
			inventory.addItem(stack);
		}
		
		if(hasNextPage) {
			// With 54 slots, this is slot 53 (bottom right), then 45 (bottom left) and 49 (bottom
			// middle).
			inventory.setItem(inventory.getSize()-1, nextPage);
		}
		
		if(page > 0) {
			inventory.setItem(inventory.getSize()-9, prevPage);
		}
		
		inventory.setItem(inventory.getSize()-5, clear);
		
		return inventory;
	}
	
	@Override
	protected void onCreate(Inventory inventory) { }

	@Override
	protected void onItemClicked(Inventory inventory, Player player, int index,
			ItemStack itemStack, boolean left, boolean shift,
			InvGUI.Canceller canceller) {
		// Cancelled first so no click can take or move menu items.
		canceller.setCancelled(true);
		
		// ItemStack equality here includes the display name and stack size, so the arrows of
		// different pages do not match each other.
		if(prevPage.equals(itemStack)) {
			player.closeInventory();
			new TitlesGUI(page - 1).open(player);
		} else if(nextPage.equals(itemStack)) {
			player.closeInventory();
			new TitlesGUI(page + 1).open(player);
		} else if(clear.equals(itemStack)) {
			KTitles.instance.getPlayerData(player.getUniqueId()).switchToTitle(null);
		} else if (index < 45 && itemStack != null) {
			List<KTitles.Title> titles = KTitles.instance.getTitlesAvailableToPlayer(player);
			titles = titles.subList(page*5*9, Math.min((page+1)*5*9, titles.size()));
			
			KTitles.instance.getPlayerData(player.getUniqueId()).switchToTitle(titles.get(index));
		}
	}

}
