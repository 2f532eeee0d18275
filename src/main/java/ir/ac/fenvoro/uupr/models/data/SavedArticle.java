/*
 * Saved article held as a key and a label, with a DiffUtil callback that tracks list changes by
 * key.
 */
package ir.ac.fenvoro.uupr.models.data;

import android.support.v7.util.DiffUtil;

public class SavedArticle {

	public String key;
	public String label;


	public SavedArticle(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public static DiffUtil.ItemCallback<SavedArticle> DIFF_CALLBACK = new DiffUtil.ItemCallback<SavedArticle>() {
		@Override
		public boolean areItemsTheSame(SavedArticle oldItem, SavedArticle newItem) {
			return oldItem.key.equals(newItem.key);
		}

		@Override
		public boolean areContentsTheSame(SavedArticle oldItem, SavedArticle newItem) {
			// Contents count as the same whenever the keys match, so a label change alone triggers
			// no rebind; key must be non-null.
			return areItemsTheSame(oldItem, newItem);
		}
	};
}
