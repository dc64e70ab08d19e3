/*
 * Plain data holder for one option card: an image resource id, three display strings, and a search
 * type that decides how a tap is handled. Setters fill it after construction.
 */
package valralio;

public class ValraLioModel
{
	//region Private Members
	private int imgSrc;
	private String title;
	private String description;
	private String buttonText;
	/**
	 * VIRTUAL sends a tap to the external link; any other value goes through the fragment's
	 * provider-type switch.
	 */
	private SearchType searchType;
	//endregion

	public String getButtonText()
	{
		return buttonText;
	}

	public String getDescription()
	{
		return description;
	}

	public int getImgSrc()
	{
		return imgSrc;
	}

	public SearchType getSearchType()
	{
		return searchType;
	}

	public String getTitle()
	{
		return title;
	}

	public void setButtonText( String buttonText )
	{
		this.buttonText = buttonText;
	}

	public void setDescription( String description )
	{
		this.description = description;
	}

	public void setImgSrc( int imgSrc )
	{
		this.imgSrc = imgSrc;
	}

	public void setSearchType( SearchType pSearchType )
	{
		this.searchType = pSearchType;
	}

	public void setTitle( String title )
	{
		this.title = title;
	}

	@Override
	public String toString()
	{
		return "ValraLioModel{" +
				"imgSrc=" + imgSrc +
				", title='" + title + '\'' +
				", description='" + description + '\'' +
				", buttonText='" + buttonText + '\'' +
				", searchType=" + searchType +
				'}';
	}

	//Defines all types of search available.
	public enum SearchType
	{
		VIRTUAL,
		IN_PERSON
	}
}
